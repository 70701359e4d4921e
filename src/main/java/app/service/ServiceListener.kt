/*
 * Callbacks that the detector service implements, one method per screen state or notification
 * action.
 */
package app.service

/**
 * What ServiceActionReceiver reports to the detector service: screen on/off and the notification's
 * close, flash and vibration actions.
 */
interface ServiceListener {
    fun onScreenOff()
    fun onScreenOn()
    fun close()
    fun onFlash()
    fun onVibro()
}
