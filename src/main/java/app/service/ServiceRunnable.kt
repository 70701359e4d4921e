/*
 * Work posted for the detector service. Mode 1 turns the flash off and marks it off; any other
 * mode settles a run of claps.
 */
package app.service

import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.launch

class ServiceRunnable(private val service: ServiceDetector, private val mode: Int) : Runnable {
    override fun run() {
        when(mode) {
            1 -> {
                service.run {
                    // An IllegalArgumentException from the flash helper is printed and ignored, so
                    // isFlashOn is still reset to false.
                    try {
                        detectorHelper.turnOffFlash(this)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    isFlashOn = false
                }
            }
            else -> {
                service.run {
                    // The answer is launched only after two or more claps; the count resets in
                    // every case.
                    if (clapCount > 1) scope.launch { answerClap() }
                    clapCount = 0
                }
            }
        }
    }
}
