/*
 * Holds the second tutorial page's views, one of each kind for double clap, flashlight and
 * vibration: a ConstraintLayout button, a SwitchCompat and a plain View named switch scope. All
 * are passed in and stored unchanged, and getRoot returns the root.
 */
package d9;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_tutorial_main_page1. */
public final class Page1Binding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout buttonDoubleClap;
    @NonNull public final ConstraintLayout buttonFlashlight;
    @NonNull public final ConstraintLayout buttonVibration;
    @NonNull public final SwitchCompat switchDoubleClap;
    @NonNull public final SwitchCompat switchFlashlight;
    /**
     * The scope views are typed as plain View, so only View members reach them without a cast.
     */
    @NonNull public final View switchScopeDoubleClap;
    @NonNull public final View switchScopeFlashlight;
    @NonNull public final View switchScopeVibration;
    @NonNull public final SwitchCompat switchVibration;

    /**
     * Positional order matters: switchVibration comes last, after the three scope views, unlike
     * the other two switches, so swapping arguments of the same type still compiles.
     */
    public Page1Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout buttonDoubleClap,
            @NonNull ConstraintLayout buttonFlashlight, @NonNull ConstraintLayout buttonVibration,
            @NonNull SwitchCompat switchDoubleClap, @NonNull SwitchCompat switchFlashlight,
            @NonNull View switchScopeDoubleClap, @NonNull View switchScopeFlashlight,
            @NonNull View switchScopeVibration, @NonNull SwitchCompat switchVibration) {
        this.rootView = rootView;
        this.buttonDoubleClap = buttonDoubleClap;
        this.buttonFlashlight = buttonFlashlight;
        this.buttonVibration = buttonVibration;
        this.switchDoubleClap = switchDoubleClap;
        this.switchFlashlight = switchFlashlight;
        this.switchScopeDoubleClap = switchScopeDoubleClap;
        this.switchScopeFlashlight = switchScopeFlashlight;
        this.switchScopeVibration = switchScopeVibration;
        this.switchVibration = switchVibration;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
