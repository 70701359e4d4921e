package app.service

import android.os.IBinder
import find.my.phone.by.clapping.view.service.ServiceDetector

class ServiceBinderCoroutine(private val service: IBinder?, private val holder: ServiceManager) {
    suspend fun run() {
        // The cast throws on null or on any binder other than ServiceDetector.LocalBinder.
        val binder = service as ServiceDetector.LocalBinder
        holder.service = binder.detector
        holder.bound = true
        holder.bringServiceToForeground()
    }
}
