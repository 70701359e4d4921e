/*
 * Saves the camera explanation flag through the Repositories store on Dispatchers.IO, then copies
 * it into the view model's state flow.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import kotlinx.coroutines.flow.update
import app.store.Repositories
import app.store.saveCameraAcceptShown

private suspend fun SettingsViewModel.SetCameraAcceptShownSuspend(shown: Boolean) {
    // settingsRepository must be a Repositories; any other type throws ClassCastException before
    // anything is saved.
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveCameraAcceptShown(shown)
    }
    // State reflects the flag only after the IO write completes.
    state.update { it.copy(isCameraAcceptShown = shown) }
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setCameraAcceptShownSuspend(shown: Boolean) = SetCameraAcceptShownSuspend(shown)
