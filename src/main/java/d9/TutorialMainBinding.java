/*
 * Gives the tutorial's main screen typed fields for its pager and its skip and next buttons.
 * inflate inflates fragment_tutorial_main unattached, adds it to the parent only when
 * attachToParent is true, and casts the root to ConstraintLayout for the private constructor. The
 * constructor resolves each view through Views.require, so a missing id throws at inflation with
 * the resource name.
 */
package d9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import find.my.phone.by.clapping.R;

/** View binding of fragment_tutorial_main: the pages, skip and next. */
public final class TutorialMainBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ViewPager2 pager;
    @NonNull public final View buttonSkip;
    @NonNull public final View buttonNext;

    private TutorialMainBinding(@NonNull ConstraintLayout root) {
        rootView = root;
        pager = Views.require(root, R.id.tutorial_pager);
        buttonSkip = Views.require(root, R.id.button_skip);
        buttonNext = Views.require(root, R.id.button_next);
    }

    @NonNull
    public static TutorialMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tutorial_main, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return new TutorialMainBinding((ConstraintLayout) root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
