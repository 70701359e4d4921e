package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import kotlinx.coroutines.flow.update
import app.store.Repositories
import app.store.saveFlashlightOpen

private suspend fun SettingsViewModel.SetSensitiveCountSuspend(count: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveFlashlightOpen(count)
    }
    // UI state changes only once the IO repository call has returned.
    state.update { it.copy(isFlashlightEnabled = count) }
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setSensitiveCountSuspend(count: Boolean) = SetSensitiveCountSuspend(count)
