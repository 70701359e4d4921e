package app.service

import android.os.IBinder

class ServiceBinderCoroutine(private val service: IBinder?, private val holder: ServiceManager) {
    suspend fun run() {
        // The cast throws on null or on any binder other than the detector's DetectorBinder.
        val binder = service as DetectorBinder
        holder.service = binder.detector
        holder.bound = true
        holder.bringServiceToForeground()
    }
}
