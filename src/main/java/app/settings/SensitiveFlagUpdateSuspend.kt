package app.settings

import ab.Dispatchers
import app.listeners.CoroutineUtils
import app.store.Repositories

private suspend fun SettingsViewModel.SensitiveFlagUpdateSuspend(enabled: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveSettingsFlag(enabled)
    }
    // State updates only after the repository write on IO has returned.
    state.update { it.copy(keyboardEnabled = enabled) }
}
