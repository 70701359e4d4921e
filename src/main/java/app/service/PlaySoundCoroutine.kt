package app.service

import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Plays the end sound on the unconfined dispatcher.
 */
internal suspend fun ServiceDetector.playSoundCoroutine() {
    // Unconfined runs playEndSound in the caller's thread until its first suspension.
    withContext(Dispatchers.Unconfined) { playEndSound(sound) }
}
