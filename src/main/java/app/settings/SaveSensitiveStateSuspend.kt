package app.settings

import ab.Dispatchers
import app.listeners.CoroutineUtils
import app.store.Repositories

private suspend fun SettingsViewModel.SaveSensitiveStateSuspend(enable: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).commitMainFlagState(enable)
    }
    // Runs only after the repository commit on IO has finished.
    setMusicEnabled(enable)
}
