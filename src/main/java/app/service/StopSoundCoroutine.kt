package app.service

import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stops the sound on the unconfined dispatcher.
 */
internal suspend fun ServiceDetector.stopSoundCoroutine() {
    // Unconfined runs stopSound in the caller's thread until its first suspension.
    withContext(Dispatchers.Unconfined) { stopSound(soundHelper) }
}
