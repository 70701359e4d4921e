package find.my.phone.by.clapping.viewmodel.appstates

/**
 * The settings the game, settings, sounds and reward screens show. The first 23 values are
 * positional (SettingsViewModel builds and SettingsLoader copies them in this order); the comment
 * on each says where SettingsLoader reads it from. The screens read some values under other
 * names: those are the getters below the constructor.
 */
data class SettingsState(
    /** Detection switched on (SERVICE_START). */
    val flashlightEnabled: Boolean,
    /** Double clap (DOUBLE_CLAPPING). */
    val keyboardEnabled: Boolean,
    /** Flashlight answer (FLASHLIGHT_OPEN). */
    val isSensitiveEnabled: Boolean,
    /** Power saving mode (PSM_OPEN). */
    val isExtraOptionOn: Boolean,
    /** Vibration answer (VIBRATION_OPEN). */
    val isKeyboardLocked: Boolean,
    /** Vibration unlocked: premium or VIBRATION_ADS_SHOWED. */
    val isVibrationUnlocked: Boolean,
    /** Flashlight unlocked: premium or FLASHLIGHT_ADS_SHOWED. */
    val isFlashlightUnlocked: Boolean,
    /** Theme unlocked: premium or THEME_ADS_SHOWED. */
    val isThemeUnlocked: Boolean,
    /** The microphone explanation was shown (SHOWN_ACCEPT_MICROPHONE). */
    val isPrankEnabled: Boolean,
    /** The camera explanation was shown (SHOWN_ACCEPT_CAMERA). */
    val isVisibilityEnabled: Boolean,
    /** The storage explanation was shown (SHOWN_ACCEPT_STORAGE). */
    val isSensitiveLocked: Boolean,
    /** The camera permission is to be asked (REQUEST_CAMERA_PERMISSION). */
    val prankEnabled: Boolean,
    /** Chosen vibration (CHOSEN_VIBRATION_KEY). */
    val titleText: String,
    /** Chosen flashlight pattern (CHOSEN_FLASHLIGHT_KEY). */
    val subtitleText: String,
    /** Show the vibration paywall animation (SHOW_VIBRATION_ANIMATION). */
    val openVibrate: Boolean,
    /** Rewarded videos watched (COUNT_REWARD_WATCHED). */
    val watchCount: Int,
    /** Show the flashlight paywall animation (SHOW_FLASHLIGHT_ANIMATION). */
    val musicEnabled: Boolean,
    /** Ads removed by purchase (AD_CANCEL_BUY_KEY). */
    val isPremium: Boolean,
    /** A sensitivity reward is pending (SENSITIVE_ADS_REWARD). */
    val openRewardDialog: Boolean,
    /** Sensitivity 0..4 (SharedPreferences SENSITIVE_COUNT). */
    val sensitiveCount: Int,
    /** Show the hand animation (SHOW_HAND_ANIMATION). */
    val startAnimation: Boolean,
    /** Personalised ads allowed (PERSONALIZED_ADS_KEY). */
    val adSettings: Boolean,
    /** Dark theme chosen (THEME_PREFERENCES). */
    val isThemeOn: Boolean,
    /** The sounds screen has loaded its list. */
    val firstRun: Boolean = false,
) {
    val isReady: Boolean get() = flashlightEnabled
    val isSearchOn: Boolean get() = flashlightEnabled
    val isFlashSenseOn: Boolean get() = keyboardEnabled
    val isCameraSenseOn: Boolean get() = isSensitiveEnabled
    val isVibroSenseOn: Boolean get() = isKeyboardLocked
    val flashlightPermissionRequested: Boolean get() = isVisibilityEnabled
    val cameraPermissionRequested: Boolean get() = prankEnabled
    val openCamera: Boolean get() = musicEnabled
    val sensitivity: Int get() = sensitiveCount
    val currentAlpha: Int get() = sensitiveCount
    val isFlashlightEnabled: Boolean get() = isSensitiveEnabled
    val isDoubleClapEnabled: Boolean get() = keyboardEnabled
    val isVibrationEnabled: Boolean get() = isKeyboardLocked
    val isSafeEnergyEnabled: Boolean get() = isExtraOptionOn
}
