/*
 * A self-reposting Runnable on the service's main handler that counts its flashes in pulses.
 */
package app.service

import find.my.phone.by.clapping.view.service.ServiceDetector

/**
 * Blinks the flashlight: on for [interval] ms (ServiceRunnable mode 1 turns it off), off for as long,
 * [PULSES] times, unless the service stops meanwhile.
 */
class FlashPulseRunnable(private val service: ServiceDetector, private val interval: Long) : Runnable {
    private var pulses = 0

    override fun run() {
        // The post-increment lets the runs with pulses 0 to 4 flash, and the sixth run stops. With
        // interval 200, flashes start at 0, 400, 800, 1200 and 1600 ms.
        if (service.isStopped || pulses++ >= PULSES) return
        try {
            service.detectorHelper.turnOnFlash(service)
            service.isFlashOn = true
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        service.mainHandler.postDelayed(ServiceRunnable(service, 1), interval)
        service.mainHandler.postDelayed(this, interval * 2)
    }

    private companion object {
        const val PULSES = 5
    }
}
