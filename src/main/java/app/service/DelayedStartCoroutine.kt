package app.service

import app.store.readMainFlag
import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Schedules or cancels the delayed runnable depending on the main flag and the
 * delay count, otherwise launches the session end coroutine.
 */
internal suspend fun ServiceDetector.delayedStartCoroutine() {
    // With the main flag set, a first count schedules ServiceRunnable with argument 2 after 1500
    // ms instead of ending the session.
    if (withContext(Dispatchers.IO) { repositoryHolder.readMainFlag() }
        && delayCount == 1
    ) {
        mainHandler.postDelayed(clapTimeout, 1500)
        return
    }
    // A later count launches the session end and resets delayCount to 0.
    if (withContext(Dispatchers.IO) { repositoryHolder.readMainFlag() } && delayCount > 1) {
        mainHandler.removeCallbacks(clapTimeout)
        scope.launch { sessionEndCoroutine() }
        delayCount = 0
        return
    }
    // Reached when the main flag is false or delayCount is below 1.
    scope.launch { sessionEndCoroutine() }
    delayCount = 0
}
