package app.service

import android.content.pm.PackageManager
import app.store.readVibrationOpen
import app.store.readFlashlightOpen
import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Plays the sound, checks the repository state and, when the device has a
 * camera flash and the permissions are granted, posts the flash pulse runnable.
 */
internal suspend fun ServiceDetector.flashSignalCoroutine() {
    withContext(Dispatchers.Main) { playSound(soundHelper) }

    if (withContext(Dispatchers.IO) { repositoryHolder.readVibrationOpen() }) {
        startVibration()
    }

    // Stops here when readFlashlightOpen returns false or the service was stopped meanwhile, so
    // no flash is posted.
    if (!withContext(Dispatchers.IO) { repositoryHolder.readFlashlightOpen() } || isStopped) return

    val flashInterval = flashDelay()

    // The pulse is posted only when the device reports a camera flash and permissions are granted.
    if (packageManager.hasSystemFeature(
            PackageManager.FEATURE_CAMERA_FLASH
        ).not() || hasPermissions(this@flashSignalCoroutine).not()
    ) return

    mainHandler.post(FlashPulseRunnable(this, flashInterval))
}
