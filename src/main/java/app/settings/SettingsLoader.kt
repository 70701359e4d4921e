package app.settings

import find.my.phone.by.clapping.R
import app.store.SettingsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class SettingsLoader(private val viewModel: SettingsViewModel) {

    suspend fun readSettings(): Unit {
        val settingsRepository: SettingsRepository = viewModel.settingsRepository
        val stateFlow = viewModel.state
        // Reads every setting and publishes the new state; retried if the state changed meanwhile.
        stateFlow.update {
            // The copy is built from the value read here, not from the lambda parameter; if this
            // differs from what update compares against, the compare-and-set fails and every read
            // below runs again.
            val currentState = stateFlow.value
            val isDarkMode: Boolean = viewModel.themePreferences.isReady()
            val soundEnabled = settingsRepository.isSoundEnabled()
            val torchEnabled = settingsRepository.isTorchEnabled()
            val screenFlashEnabled = viewModel.themePreferences.isScreenFlashEnabled()
            val vibrateOnClap = settingsRepository.isVibrateOnClapEnabled()
            val autoStartEnabled = settingsRepository.isAutoStartEnabled()
            val nightModeEnabled = settingsRepository.isNightModeEnabled()
            val keepScreenOn = settingsRepository.isKeepScreenOn()
            val clapDetected = settingsRepository.isClapDetected()
            val darkThemeEnabled = settingsRepository.isDarkThemeEnabled()
            // first() suspends until each flow emits once, so this call can wait on the store.
            val proximityEnabled = settingsRepository.proximityEnabledFlow.first()
            val ledEnabled = settingsRepository.ledEnabledFlow.first()
            val vibrationString = settingsRepository.getVibrationString()
            val flashlightString = settingsRepository.getFlashlightString()
            val repeatEnabled = settingsRepository.isRepeatEnabled()
            val vibrationDuration = settingsRepository.getVibrationDuration()
            val confirmEnabled = settingsRepository.isConfirmEnabled()
            val stopOnClapEnabled = viewModel.clapSettings.preferences.stopOnClapEnabled().first()
            val sensitiveEnabled = settingsRepository.isSensitiveEnabled()

            // Read from the shared file each time, so the count the service side wrote is seen.
            val preferences = viewModel.themePreferences
            val sensitiveCount: Int = preferences.sharedPreferences.getInt("SENSITIVE_COUNT", 2)

            val detectionActive = settingsRepository.isDetectionActive()
            // Unsupported devices always report false without asking the repository.
            val featureEnabled = if (viewModel.isFeatureSupported) {
                settingsRepository.isFeatureEnabled()
            } else {
                false
            }
            val darkThemeSelected = viewModel.themeRepository.getTheme() == R.style.DarkTheme

            // Arguments are positional, so their order must match the state's constructor; most
            // are Booleans, and a swap would still compile.
            currentState.copy(
                isDarkMode,
                soundEnabled,
                torchEnabled,
                screenFlashEnabled,
                vibrateOnClap,
                autoStartEnabled,
                nightModeEnabled,
                keepScreenOn,
                clapDetected,
                darkThemeEnabled,
                proximityEnabled,
                ledEnabled,
                vibrationString,
                flashlightString,
                repeatEnabled,
                vibrationDuration,
                confirmEnabled,
                stopOnClapEnabled,
                sensitiveEnabled,
                sensitiveCount,
                detectionActive,
                featureEnabled,
                darkThemeSelected
            )
        }
        // Cleared only after the update finishes; if any read throws, the pending flag stays set.
        viewModel.settingsRepository.setPendingReload(false)
    }
}
