/*
 * Holds the root layout and the three views of the sale page, so a fragment reaches them without
 * lookups; getRoot is the view the fragment shows.
 */
package app.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_sale_page, written in the shape of a generated binding. */
public final class FragmentSalePageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final AppCompatTextView textInfo;

    @NonNull
    public final AppCompatTextView textInfo2;

    /** The last argument is the merged binding's variant; this layout has only one. */
    public FragmentSalePageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImageView,
            @NonNull AppCompatTextView textInfo, @NonNull AppCompatTextView textInfo2, int variant) {
        // The constructor only stores the references: it finds no views and checks nothing. The
        // caller must therefore pass views from one inflated layout.
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.textInfo = textInfo;
        this.textInfo2 = textInfo2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
