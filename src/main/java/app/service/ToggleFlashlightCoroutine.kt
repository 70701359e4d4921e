/*
 * Handles the flashlight toggle in three guarded steps, with each store access on Dispatchers.IO:
 * the settings check, then the camera permission, then the flip of the stored flashlight flag.
 * Either failed guard stores its flag and returns after finishService, so the later steps run only
 * when both guards pass.
 */
package app.service

import app.store.RepositoryHolder
import app.store.saveCameraPermissionRequest
import app.store.checkSettingsSuspend
import app.store.saveFlashlightOpen
import app.store.saveFlashlightAnimation
import app.store.readFlashlightOpen
import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The notification's flashlight action: checks that the flashlight is unlocked and the permissions
 * are granted, switches the flashlight answer over (FLASHLIGHT_OPEN) and ends the answer in progress.
 */
internal suspend fun ServiceDetector.toggleFlashlightCoroutine(
    repository: RepositoryHolder
) {
    // A failed settings check shows the flashlight animation and ends the service without calling
    // stopDetection.
    val isSettingsOK = withContext(Dispatchers.IO) { repository.checkSettingsSuspend() }
    if (!isSettingsOK) {
        withContext(Dispatchers.IO) {
            repository.saveFlashlightAnimation(true)
        }
        finishService()
        return
    }
    // Missing permissions set the flag through saveCameraPermissionRequest and also end the service.
    if (!hasPermissions(this)) {
        withContext(Dispatchers.IO) { repository.saveCameraPermissionRequest(true) }
        finishService()
        return
    }
    // The flashlight answer switched over, stored before the answer in progress ends.
    val flashlightOpen = withContext(Dispatchers.IO) { repository.readFlashlightOpen() }.not()
    // Example: a stored false is read, negated to true and saved, so the next toggle writes false
    // again.
    withContext(Dispatchers.IO) { repository.saveFlashlightOpen(flashlightOpen) }
    stopDetection()
}
