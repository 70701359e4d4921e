package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import app.store.Repositories
import app.store.commitMainFlagState

internal suspend fun SettingsViewModel.SaveSensitiveStateSuspend(enable: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).commitMainFlagState(enable)
    }
    // Runs only after the repository commit on IO has finished.
    setMusicEnabled(enable)
}
