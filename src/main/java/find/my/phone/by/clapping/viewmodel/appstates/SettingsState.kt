package find.my.phone.by.clapping.viewmodel.appstates

/**
 * The settings the game, settings, sounds and reward screens show. The first 23 values are
 * positional (SettingsViewModel builds and SettingsLoader copies them in this order); the comment
 * on each says where SettingsLoader reads it from.
 */
data class SettingsState(
    /** Detection switched on (SERVICE_START). */
    val isSearchOn: Boolean,
    /** Double clap (DOUBLE_CLAPPING). */
    val isDoubleClapEnabled: Boolean,
    /** Flashlight answer (FLASHLIGHT_OPEN). */
    val isFlashlightEnabled: Boolean,
    /** Power saving mode (PSM_OPEN). */
    val isSafeEnergyEnabled: Boolean,
    /** Vibration answer (VIBRATION_OPEN). */
    val isVibrationEnabled: Boolean,
    /** Vibration unlocked: premium or VIBRATION_ADS_SHOWED. */
    val isVibrationUnlocked: Boolean,
    /** Flashlight unlocked: premium or FLASHLIGHT_ADS_SHOWED. */
    val isFlashlightUnlocked: Boolean,
    /** Theme unlocked: premium or THEME_ADS_SHOWED. */
    val isThemeUnlocked: Boolean,
    /** The microphone explanation was shown (SHOWN_ACCEPT_MICROPHONE). */
    val isMicrophoneAcceptShown: Boolean,
    /** The camera explanation was shown (SHOWN_ACCEPT_CAMERA). */
    val isCameraAcceptShown: Boolean,
    /** The storage explanation was shown (SHOWN_ACCEPT_STORAGE). */
    val isStorageAcceptShown: Boolean,
    /** The camera permission is to be asked (REQUEST_CAMERA_PERMISSION). */
    val cameraPermissionRequested: Boolean,
    /** Chosen vibration (CHOSEN_VIBRATION_KEY). */
    val chosenVibration: String,
    /** Chosen flashlight pattern (CHOSEN_FLASHLIGHT_KEY). */
    val chosenFlashlight: String,
    /** Show the vibration paywall animation (SHOW_VIBRATION_ANIMATION). */
    val showVibrationAnimation: Boolean,
    /** Rewarded videos watched (COUNT_REWARD_WATCHED). */
    val watchCount: Int,
    /** Show the flashlight paywall animation (SHOW_FLASHLIGHT_ANIMATION). */
    val showFlashlightAnimation: Boolean,
    /** Ads removed by purchase (AD_CANCEL_BUY_KEY). */
    val isPremium: Boolean,
    /** A sensitivity reward is pending (SENSITIVE_ADS_REWARD). */
    val openRewardDialog: Boolean,
    /** Sensitivity 0..4 (SharedPreferences SENSITIVE_COUNT). */
    val sensitivity: Int,
    /** Show the hand animation (SHOW_HAND_ANIMATION). */
    val showHandAnimation: Boolean,
    /** Personalised ads allowed (PERSONALIZED_ADS_KEY). */
    val personalizedAdsAllowed: Boolean,
    /** Dark theme chosen (THEME_PREFERENCES). */
    val isDarkTheme: Boolean,
    /** The sounds screen has loaded its list. */
    val firstRun: Boolean = false,
)
