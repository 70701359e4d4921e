/*
 * Gives the settings screen typed fields for its views, so callers reach them without repeated id
 * lookups. inflate inflates fragment_settings, adds it to the parent only when asked, and passes
 * the root to the private constructor. The constructor fills every field through Views.require.
 * Any id missing from the layout throws a NullPointerException naming that resource, so a layout
 * edit that drops or renames a view fails at inflation instead of at first use.
 */
package d9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import find.my.phone.by.clapping.R;

/** View binding of fragment_settings. */
public final class SettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as ViewBinding requires.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final TextView textAppVersion;
    @NonNull public final View panelChooseMusic;
    @NonNull public final View panelChoosePrank;
    @NonNull public final View panelChooseVibration;
    @NonNull public final View panelChooseFlashlight;
    @NonNull public final View panelVolume;
    @NonNull public final View buttonVibration;
    @NonNull public final View buttonFlashlight;
    @NonNull public final View buttonDoubleClap;
    @NonNull public final View buttonSafeEnergy;
    @NonNull public final View buttonTheme;
    @NonNull public final View buttonRate;
    @NonNull public final View buttonMoreGames;
    @NonNull public final View buttonMusic;
    @NonNull public final View textPrivacyPolicy;
    @NonNull public final SwitchCompat switchVibration;
    @NonNull public final SwitchCompat switchFlashlight;
    @NonNull public final SwitchCompat switchDoubleClap;
    @NonNull public final SwitchCompat switchSafeEnergy;
    @NonNull public final SwitchCompat switchTheme;
    /**
     * The two scope views are typed as plain View, so only View methods are available on them
     * without a cast.
     */
    @NonNull public final View switchScopeDoubleClap;
    @NonNull public final View switchScopeSafeEnergy;
    @NonNull public final SeekBar seekBarVolume;
    @NonNull public final ImageView soundArrow;
    @NonNull public final ImageView iconLockFlashlight;
    @NonNull public final ImageView iconLockVibration;
    @NonNull public final ImageView iconLockTheme;
    @NonNull public final TextView textTitle;
    @NonNull public final TextView textSubtitle;

    /**
     * Private, so inflate is the only way to build one. Lookups run in field order, and the first
     * id not found stops construction with its name in the exception.
     */
    private SettingsBinding(@NonNull ConstraintLayout root) {
        rootView = root;
        textAppVersion = Views.require(root, R.id.text_app_version);
        panelChooseMusic = Views.require(root, R.id.panel_choose_music);
        panelChoosePrank = Views.require(root, R.id.panel_choose_prank);
        panelChooseVibration = Views.require(root, R.id.panel_choose_vibration);
        panelChooseFlashlight = Views.require(root, R.id.panel_choose_flashlight);
        panelVolume = Views.require(root, R.id.panel_volume);
        buttonVibration = Views.require(root, R.id.button_vibration);
        buttonFlashlight = Views.require(root, R.id.button_flashlight);
        buttonDoubleClap = Views.require(root, R.id.button_double_clap);
        buttonSafeEnergy = Views.require(root, R.id.button_safe_energy);
        buttonTheme = Views.require(root, R.id.button_theme);
        buttonRate = Views.require(root, R.id.button_rate);
        buttonMoreGames = Views.require(root, R.id.button_more_games);
        buttonMusic = Views.require(root, R.id.button_music);
        textPrivacyPolicy = Views.require(root, R.id.text_privacy_policy);
        switchVibration = Views.require(root, R.id.switch_vibration);
        switchFlashlight = Views.require(root, R.id.switch_flashlight);
        switchDoubleClap = Views.require(root, R.id.switch_double_clap);
        switchSafeEnergy = Views.require(root, R.id.switch_safe_energy);
        switchTheme = Views.require(root, R.id.switch_theme);
        switchScopeDoubleClap = Views.require(root, R.id.switch_scope_double_clap);
        switchScopeSafeEnergy = Views.require(root, R.id.switch_scope_safe_energy);
        seekBarVolume = Views.require(root, R.id.seek_bar_volume);
        soundArrow = Views.require(root, R.id.sound_arrow);
        iconLockFlashlight = Views.require(root, R.id.icon_lock_flashlight);
        iconLockVibration = Views.require(root, R.id.icon_lock_vibration);
        iconLockTheme = Views.require(root, R.id.icon_lock_theme);
        // The title and subtitle fields read text_settings_title and text_settings_subtitle, so
        // here the field names don't match the ids.
        textTitle = Views.require(root, R.id.text_settings_title);
        textSubtitle = Views.require(root, R.id.text_settings_subtitle);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params for the parent
        // without adding the view yet.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        // With attachToParent true, parent must be non-null despite the @Nullable mark, since
        // addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast assumes the layout's root element is a ConstraintLayout; any other root type
        // fails here with a ClassCastException.
        return new SettingsBinding((ConstraintLayout) root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
