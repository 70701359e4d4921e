/*
 * Binds dialog_rating. inflate creates the layout unattached and adds it to the parent on request.
 * The private constructor fetches the five stars, the MotionLayout window, the thanks layout and
 * the rate button once by id through Views.require. stars() returns the stars as an array so
 * callers can loop over them in order.
 */
package d9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import find.my.phone.by.clapping.R;

/**
 * View binding of dialog_rating: the five stars, the window holding them, the thanks layout and
 * the rate button.
 */
public final class RatingBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView star1;
    @NonNull public final ImageView star2;
    @NonNull public final ImageView star3;
    @NonNull public final ImageView star4;
    @NonNull public final ImageView star5;
    @NonNull public final MotionLayout window;
    @NonNull public final View thanksLayout;
    @NonNull public final MaterialButton materialButton;

    private RatingBinding(@NonNull ConstraintLayout root) {
        rootView = root;
        star1 = Views.require(root, R.id.star1);
        star2 = Views.require(root, R.id.star2);
        star3 = Views.require(root, R.id.star3);
        star4 = Views.require(root, R.id.star4);
        star5 = Views.require(root, R.id.star5);
        window = Views.require(root, R.id.window);
        thanksLayout = Views.require(root, R.id.thanks_layout);
        materialButton = Views.require(root, R.id.material_button);
    }

    @NonNull
    public static RatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps root the dialog's own view rather than the parent, so the
        // ConstraintLayout cast applies to the layout root. A null parent with attachToParent true
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new RatingBinding((ConstraintLayout) root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The stars, first to fifth. */
    @NonNull
    public ImageView[] stars() {
        // Builds a new five-element array on each call, with star1 at index 0 and star5 at index
        // 4, so the fields keep the same views whatever callers do to the array.
        return new ImageView[]{star1, star2, star3, star4, star5};
    }
}
