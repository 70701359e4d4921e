package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import kotlinx.coroutines.flow.update
import app.store.Repositories
import app.store.saveCameraAcceptShown

private suspend fun SettingsViewModel.SetSensitiveHiddenSuspend(flag: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveCameraAcceptShown(flag)
    }
    // State reflects the hidden flag only after the IO write completes.
    state.update { it.copy(isCameraAcceptShown = flag) }
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setSensitiveHiddenSuspend(flag: Boolean) = SetSensitiveHiddenSuspend(flag)
