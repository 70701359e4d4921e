/*
 * Decides for each detected clap whether to answer now or wait for a second clap, reading the
 * double clap setting on Dispatchers.IO at each check.
 */
package app.service

import app.store.readDoubleClap
import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Schedules or cancels the delayed runnable depending on the double clap setting and the
 * clap count, otherwise launches the answer.
 */
internal suspend fun ServiceDetector.handleClapCoroutine() {
    // With double clap on, a first count schedules ServiceRunnable with argument 2 after 1500
    // ms instead of answering at once.
    if (withContext(Dispatchers.IO) { repositoryHolder.readDoubleClap() }
        && clapCount == 1
    ) {
        // clapCount stays 1 here, so a next call that sees clapCount 2 takes the branch below,
        // where removeCallbacks cancels this pending timeout.
        mainHandler.postDelayed(clapTimeout, 1500)
        return
    }
    // A later count launches the answer and resets clapCount to 0.
    if (withContext(Dispatchers.IO) { repositoryHolder.readDoubleClap() } && clapCount > 1) {
        mainHandler.removeCallbacks(clapTimeout)
        scope.launch { answerClapCoroutine() }
        clapCount = 0
        return
    }
    // Reached when double clap is off or clapCount is below 1.
    scope.launch { answerClapCoroutine() }
    // Resetting after the launch makes the next clap start a new count.
    clapCount = 0
}
