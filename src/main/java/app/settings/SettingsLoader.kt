/*
 * Builds a fresh settings state for SettingsViewModel by reading each flag and value from the view
 * model's repositories and preferences, then swapping it into the view model's state flow in one
 * update. Reads from flows take only their first emitted value as a snapshot. Once the new state
 * is published, the repository's pending-reload flag is cleared.
 */
package app.settings

import find.my.phone.by.clapping.R
import app.store.RepositoryHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Holds no state of its own; every source it reads is reached through the given view model.
 */
class SettingsLoader(private val viewModel: SettingsViewModel) {

    suspend fun readSettings(): Unit {
        val settingsRepository: RepositoryHolder = viewModel.settingsRepository
        val stateFlow = viewModel.state
        // Reads every setting and publishes the new state; retried if the state changed meanwhile.
        stateFlow.update {
            val currentState = stateFlow.value
            val isSearchOn: Boolean = viewModel.themePreferences.isServiceStarted()
            val isDoubleClapEnabled = settingsRepository.isDoubleClapEnabled()
            val isFlashlightEnabled = settingsRepository.isTorchEnabled()
            val isSafeEnergyEnabled = viewModel.themePreferences.isPsmOpen()
            val isVibrationEnabled = settingsRepository.isVibrateOnClapEnabled()
            val autoStartEnabled = settingsRepository.isAutoStartEnabled()
            val nightModeEnabled = settingsRepository.isNightModeEnabled()
            val keepScreenOn = settingsRepository.isKeepScreenOn()
            val isMicrophoneAcceptShown = settingsRepository.isMicrophoneAcceptShown()
            val isCameraAcceptShown = settingsRepository.isCameraAcceptShown()
            // first() suspends until the flow emits, then keeps only that value, so later changes
            // are not followed here.
            val isStorageAcceptShown = settingsRepository.storageAcceptShownFlow.first()
            val cameraPermissionRequested = settingsRepository.cameraPermissionRequestFlow.first()
            val chosenVibration = settingsRepository.getVibrationString()
            val chosenFlashlight = settingsRepository.getFlashlightString()
            val showVibrationAnimation = settingsRepository.shouldShowVibrationAnimation()
            val vibrationDuration = settingsRepository.getVibrationDuration()
            val showFlashlightAnimation = settingsRepository.shouldShowFlashlightAnimation()
            val stopOnClapEnabled = viewModel.clapSettings.preferences.stopOnClapEnabled().first()
            val sensitiveEnabled = settingsRepository.isSensitiveEnabled()

            // Read from the shared file each time, so the count the service side wrote is seen.
            val sensitivity: Int = viewModel.themePreferences.sharedPreferences.getInt("SENSITIVE_COUNT", 2)

            val showHandAnimation = settingsRepository.shouldShowHandAnimation()
            // When the view model reports the feature unsupported, the repository is not consulted
            // and the value is false.
            val personalizedAdsAllowed = if (viewModel.isFeatureSupported) {
                settingsRepository.isPersonalizedAdsEnabled()
            } else {
                false
            }
            // True only when the stored theme id equals R.style.DarkTheme; any other id gives
            // false.
            val isDarkTheme = viewModel.themeRepository.getTheme() == R.style.DarkTheme

            // Arguments are positional, so their order must match the state class's constructor
            // parameters; swapping two of the same type still compiles but fills the wrong fields.
            currentState.copy(
                isSearchOn,
                isDoubleClapEnabled,
                isFlashlightEnabled,
                isSafeEnergyEnabled,
                isVibrationEnabled,
                autoStartEnabled,
                nightModeEnabled,
                keepScreenOn,
                isMicrophoneAcceptShown,
                isCameraAcceptShown,
                isStorageAcceptShown,
                cameraPermissionRequested,
                chosenVibration,
                chosenFlashlight,
                showVibrationAnimation,
                vibrationDuration,
                showFlashlightAnimation,
                stopOnClapEnabled,
                sensitiveEnabled,
                sensitivity,
                showHandAnimation,
                personalizedAdsAllowed,
                isDarkTheme
            )
        }
        // Runs only after update has returned, so the flag is cleared once the new state is in the
        // flow.
        viewModel.settingsRepository.setPendingReload(false)
    }
}
