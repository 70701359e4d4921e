package app.settings

import ab.Dispatchers
import app.listeners.CoroutineUtils
import app.store.Repositories

private suspend fun SettingsViewModel.SetSensitiveLockedSuspend(locked: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).setMusicEnabledSuspend(locked)
    }
    // Lock state updates only after the IO repository call returns.
    state.update { it.copy(isSensitiveLocked = locked) }
}
