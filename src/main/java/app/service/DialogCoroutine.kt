package app.service

import find.my.phone.by.clapping.view.service.ServiceDetector

/**
 * Collects the service state flow for as long as the coroutine runs.
 */
internal suspend fun ServiceDetector.stopWhenSwitchedOffCoroutine() {
    // StateFlow collection never completes, so this suspends until the coroutine is cancelled.
    servicePreferences.psmState.collect { isRunning ->
        if (!isRunning) {
            stopForegroundStartDialog()
        }
    }
}
