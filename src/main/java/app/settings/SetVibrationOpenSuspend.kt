/*
 * Saves the vibration switch through Repositories on Dispatchers.IO, then sets isVibrationEnabled
 * in state. UpdateVibrationBlock reaches it through the internal wrapper.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import kotlinx.coroutines.flow.update
import app.store.Repositories
import app.store.saveVibrationOpen

private suspend fun SettingsViewModel.SetVibrationOpenSuspend(enabled: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveVibrationOpen(enabled)
    }
    // State is published only after the IO write completes.
    state.update { it.copy(isVibrationEnabled = enabled) }
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setVibrationOpenSuspend(enabled: Boolean) = SetVibrationOpenSuspend(enabled)
