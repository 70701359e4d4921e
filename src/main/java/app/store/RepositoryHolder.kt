/*
 * Declares the repository contract: suspend reads of single settings, two flows for keys that
 * callers observe over time, and suspend writes. Whatever implements it must serve both the
 * suspend getters and the flows. The extension functions in this package cast the instance to
 * Repositories before every read or write, so other implementations fail there.
 */
package app.store

import kotlinx.coroutines.flow.Flow

/**
 * The settings repository as the view models, the service and the injector hold it; implemented
 * by [Repositories] (which the code also casts it to). The reads are the settings the screens
 * show (SettingsLoader), the writes the rewards HomeViewModel grants.
 */
interface RepositoryHolder {
    /** Double clap (DOUBLE_CLAPPING). */
    suspend fun isDoubleClapEnabled(): Boolean
    /** Flashlight answer (FLASHLIGHT_OPEN). */
    suspend fun isTorchEnabled(): Boolean
    /** Vibration answer (VIBRATION_OPEN). */
    suspend fun isVibrateOnClapEnabled(): Boolean
    /** Vibration unlocked: premium or VIBRATION_ADS_SHOWED. */
    suspend fun isAutoStartEnabled(): Boolean
    /** Flashlight unlocked: premium or FLASHLIGHT_ADS_SHOWED. */
    suspend fun isNightModeEnabled(): Boolean
    /** Theme unlocked: premium or THEME_ADS_SHOWED. */
    suspend fun isKeepScreenOn(): Boolean
    /** SHOWN_ACCEPT_MICROPHONE. */
    suspend fun isMicrophoneAcceptShown(): Boolean
    /** SHOWN_ACCEPT_CAMERA. */
    suspend fun isCameraAcceptShown(): Boolean
    /** SHOWN_ACCEPT_STORAGE. */
    val storageAcceptShownFlow: Flow<Boolean>
    /** REQUEST_CAMERA_PERMISSION. */
    val cameraPermissionRequestFlow: Flow<Boolean>
    /** The chosen vibration (CHOSEN_VIBRATION_KEY, default VIBRATION_SHORT). */
    suspend fun getVibrationString(): String
    /** The chosen flashlight pattern (CHOSEN_FLASHLIGHT_KEY, default FLASHLIGHT_SHORT). */
    suspend fun getFlashlightString(): String
    /** SHOW_VIBRATION_ANIMATION. */
    suspend fun shouldShowVibrationAnimation(): Boolean
    /** COUNT_REWARD_WATCHED. */
    suspend fun getVibrationDuration(): Int
    /** SHOW_FLASHLIGHT_ANIMATION. */
    suspend fun shouldShowFlashlightAnimation(): Boolean
    /** SENSITIVE_ADS_REWARD. */
    suspend fun isSensitiveEnabled(): Boolean
    /** SHOW_HAND_ANIMATION. */
    suspend fun shouldShowHandAnimation(): Boolean
    /** PERSONALIZED_ADS_KEY. */
    suspend fun isPersonalizedAdsEnabled(): Boolean
    /**
     * The only member that is not suspend, so callers need no coroutine to set it.
     */
    fun setPendingReload(pending: Boolean)

    /** True when no interstitial is to be shown: premium, or inside the ad-free reward time. */
    suspend fun fetchAdsAllowed(): Boolean
    /** COUNT_REWARD_WATCHED. */
    suspend fun readInt(): Int
    /**
     * Takes the new count as given; the interface sets no range, so any bound on it lies with the
     * implementation.
     */
    suspend fun updateInt(count: Int)
    /** VIBRATION_ADS_SHOWED. */
    suspend fun keepScreenOn(shown: Boolean)
    /** FLASHLIGHT_ADS_SHOWED. */
    suspend fun setAdsRefreshed(shown: Boolean)
    /** THEME_ADS_SHOWED. */
    suspend fun updateFullscreenMode(shown: Boolean)
    /** SENSITIVE_ADS_REWARD. */
    suspend fun setPositionsCollected(rewarded: Boolean)
}
