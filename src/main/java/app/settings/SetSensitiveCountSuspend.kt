package app.settings

import ab.Dispatchers
import app.listeners.CoroutineUtils
import app.store.Repositories

private suspend fun SettingsViewModel.SetSensitiveCountSuspend(count: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).clearMainFlag(count)
    }
    // UI state changes only once the IO repository call has returned.
    state.update { it.copy(isSensitiveEnabled = count) }
}
