package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import app.store.Repositories
import app.store.notifyFlag

internal suspend fun SettingsViewModel.NotifySensitiveChangeSuspend(active: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).notifyFlag(active)
    }
    // Runs only after the flag notification on IO has finished.
    setPrankEnabled(active)
}
