/*
 * Holds the game screen's views, which are found elsewhere and passed in through the constructor;
 * unlike the inflate-based bindings, it does no inflation or lookup itself. It groups a container,
 * an icon and a SwitchCompat for each of double clap, flashlight and vibration. It also holds lock
 * icons for flashlight and vibration, the sensitivity SeekBar with its layout, and the service,
 * prank and sound buttons. getRoot returns the root passed in.
 */
package d9;

import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_game. */
public final class GameBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns this same instance on every call.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout buttonDoubleClap;
    @NonNull public final ConstraintLayout buttonFlashlight;
    @NonNull public final ConstraintLayout buttonService;
    @NonNull public final ConstraintLayout buttonVibration;
    @NonNull public final ImageView hand;
    @NonNull public final ImageView iconDoubleClap;
    @NonNull public final ImageView iconFlashlight;
    @NonNull public final ImageView iconLockFlashlight;
    @NonNull public final ImageView iconLockVibration;
    @NonNull public final ImageView iconVibration;
    @NonNull public final ConstraintLayout prankBtn;
    /**
     * seekBarSens keeps SeekBar's own range; nothing here sets its minimum or maximum.
     */
    @NonNull public final SeekBar seekBarSens;
    @NonNull public final ConstraintLayout seekLayout;
    @NonNull public final ConstraintLayout soundBtn;
    @NonNull public final SwitchCompat switchDoubleClap;
    @NonNull public final SwitchCompat switchFlashlight;
    @NonNull public final SwitchCompat switchVibration;
    @NonNull public final AppCompatTextView textService;

    public GameBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout buttonDoubleClap,
            @NonNull ConstraintLayout buttonFlashlight, @NonNull ConstraintLayout buttonService,
            @NonNull ConstraintLayout buttonVibration, @NonNull ImageView hand, @NonNull ImageView iconDoubleClap,
            @NonNull ImageView iconFlashlight, @NonNull ImageView iconLockFlashlight,
            @NonNull ImageView iconLockVibration, @NonNull ImageView iconVibration,
            @NonNull ConstraintLayout prankBtn, @NonNull SeekBar seekBarSens, @NonNull ConstraintLayout seekLayout,
            @NonNull ConstraintLayout soundBtn, @NonNull SwitchCompat switchDoubleClap,
            @NonNull SwitchCompat switchFlashlight, @NonNull SwitchCompat switchVibration,
            @NonNull AppCompatTextView textService) {
        this.rootView = rootView;
        this.buttonDoubleClap = buttonDoubleClap;
        this.buttonFlashlight = buttonFlashlight;
        this.buttonService = buttonService;
        this.buttonVibration = buttonVibration;
        this.hand = hand;
        this.iconDoubleClap = iconDoubleClap;
        this.iconFlashlight = iconFlashlight;
        this.iconLockFlashlight = iconLockFlashlight;
        this.iconLockVibration = iconLockVibration;
        this.iconVibration = iconVibration;
        this.prankBtn = prankBtn;
        this.seekBarSens = seekBarSens;
        this.seekLayout = seekLayout;
        this.soundBtn = soundBtn;
        this.switchDoubleClap = switchDoubleClap;
        this.switchFlashlight = switchFlashlight;
        this.switchVibration = switchVibration;
        this.textService = textService;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
