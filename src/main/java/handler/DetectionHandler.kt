/*
 * handleOnset may run for each onset, and each call launches one coroutine in the detector's
 * scope. That coroutine raises clapCount first, so handleClapCoroutine always sees a count that
 * includes this clap.
 */
package handler

import app.service.handleClapCoroutine
import be.tarsos.dsp.onsets.OnsetHandler
import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.launch

/**
 * Gets the onsets (claps) from the PercussionOnsetDetector on the detection thread: counts each one
 * and lets handleClapCoroutine decide whether the phone answers now, later or not at all.
 */
class DetectionHandler(private val detector: ServiceDetector) : OnsetHandler {
    override fun handleOnset(time: Double, salience: Double) {
        detector.scope.launch {
            detector.clapCount++
            detector.handleClapCoroutine()
        }
    }
}
