/*
 * Runs as an extension of ServiceDetector, so finishService and stopDetection act on that service.
 * Every store read and write is its own withContext(Dispatchers.IO) step, and the coroutine
 * returns to the caller's dispatcher between them.
 */
package app.service

import app.store.RepositoryHolder
import app.store.saveVibrationOpen
import app.store.saveVibrationAnimation
import app.store.contentExistsCheck
import app.store.readVibrationOpen
import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The notification's vibration action: checks that the vibration is unlocked, switches the vibration
 * answer over (VIBRATION_OPEN) and ends the answer in progress.
 */
internal suspend fun ServiceDetector.toggleVibrationCoroutine(
    repository: RepositoryHolder
) {
    // While the vibration is locked, its animation is shown and the service ends; stopDetection is
    // not reached.
    if (withContext(Dispatchers.IO) { repository.contentExistsCheck() }.not()) {
        withContext(Dispatchers.IO) { repository.saveVibrationAnimation(true) }
        finishService()
        // Returning here skips the read and write below, so this action leaves a locked
        // vibration's flag unchanged.
        return
    }
    // The vibration answer switched over, stored before the answer in progress ends.
    val vibrationOpen = withContext(Dispatchers.IO) { repository.readVibrationOpen() }.not()
    // For example, a stored true is read, negated to false and written back as false.
    withContext(Dispatchers.IO) { repository.saveVibrationOpen(vibrationOpen) }
    stopDetection()
}
