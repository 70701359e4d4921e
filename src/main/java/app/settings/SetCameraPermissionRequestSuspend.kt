/*
 * Records that the camera permission was requested. The flag is saved through Repositories on
 * Dispatchers.IO, and after that setCameraPermissionRequested passes it on to the view model.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import app.store.Repositories
import app.store.saveCameraPermissionRequest

private suspend fun SettingsViewModel.SetCameraPermissionRequestSuspend(requested: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveCameraPermissionRequest(requested)
    }
    // Runs only after the flag notification on IO has finished.
    setCameraPermissionRequested(requested)
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setCameraPermissionRequestSuspend(requested: Boolean) = SetCameraPermissionRequestSuspend(requested)
