package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import app.store.Repositories
import app.store.saveCameraPermissionRequest

private suspend fun SettingsViewModel.NotifySensitiveChangeSuspend(active: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveCameraPermissionRequest(active)
    }
    // Runs only after the flag notification on IO has finished.
    setPrankEnabled(active)
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.notifySensitiveChangeSuspend(active: Boolean) = NotifySensitiveChangeSuspend(active)
