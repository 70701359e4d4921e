package app.settings

import ab.Dispatchers
import app.listeners.CoroutineUtils
import app.store.Repositories

private suspend fun SettingsViewModel.ClearSensitiveSuspend(clear: Boolean) {
    // Initial state reloads only when clearing, and before the repository call.
    if (clear) {
        loadInitialState()
    }
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).clearSensitiveData(clear)
    }
    state.update { it.copy(isPrankEnabled = clear) }
}
