/*
 * Waits up to five seconds in one-second steps. Because the cancelled flag is read only between
 * delays, it can end up to a second after cancellation. Then it launches timeoutAction and sets
 * timerDone.
 */
package app.ads

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdCountdownTask(private val controller: AdController) {
    suspend fun run() {
        var remaining = 5000L
        while (remaining > 0 && !controller.cancelled) {
            delay(1000L)
            remaining -= 1000L
        }
        controller.viewModelScope.launch { timeoutAction(controller) }
        controller.timerDone = true
    }
}
