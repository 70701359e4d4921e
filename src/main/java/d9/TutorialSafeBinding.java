/*
 * Holds the root, next button, two clamp images and two phone images of the tutorial_safe layout.
 * It has no inflate or bind: the public constructor stores views its caller has already found,
 * with no lookup or null check, and getRoot returns the root it was given.
 */
package d9;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_tutorial_safe. */
public final class TutorialSafeBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout btnNext;
    @NonNull public final ImageView clamp1;
    @NonNull public final ImageView clamp2;
    @NonNull public final ImageView phone1;
    /**
     * phone2 is typed as AppCompatImageView while phone1 is a plain ImageView.
     */
    @NonNull public final AppCompatImageView phone2;

    public TutorialSafeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout btnNext,
            @NonNull ImageView clamp1, @NonNull ImageView clamp2, @NonNull ImageView phone1,
            @NonNull AppCompatImageView phone2) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.clamp1 = clamp1;
        this.clamp2 = clamp2;
        this.phone1 = phone1;
        this.phone2 = phone2;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
