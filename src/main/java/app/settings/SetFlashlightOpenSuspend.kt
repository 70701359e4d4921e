/*
 * Saves the flashlight switch through Repositories on Dispatchers.IO, then sets
 * isFlashlightEnabled in the view model's state flow.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import kotlinx.coroutines.flow.update
import app.store.Repositories
import app.store.saveFlashlightOpen

private suspend fun SettingsViewModel.SetFlashlightOpenSuspend(enabled: Boolean) {
    // The cast to Repositories must hold, or the block throws before the write.
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveFlashlightOpen(enabled)
    }
    // UI state changes only once the IO repository call has returned.
    state.update { it.copy(isFlashlightEnabled = enabled) }
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setFlashlightOpenSuspend(enabled: Boolean) = SetFlashlightOpenSuspend(enabled)
