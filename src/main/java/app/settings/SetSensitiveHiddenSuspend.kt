package app.settings

import ab.Dispatchers
import app.listeners.CoroutineUtils
import app.store.Repositories

private suspend fun SettingsViewModel.SetSensitiveHiddenSuspend(flag: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).setHiddenFlag(flag)
    }
    // State reflects the hidden flag only after the IO write completes.
    state.update { it.copy(isVisibilityEnabled = flag) }
}
