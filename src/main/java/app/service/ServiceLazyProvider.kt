/*
 * Builds, per mode, either the service's AudioManager (mode 0) or a new ServiceActionReceiver
 * whose listener is the service (any other mode).
 */
package app.service

import android.content.Context
import android.media.AudioManager
import find.my.phone.by.clapping.view.service.ServiceDetector

class ServiceLazyProvider(private val service: ServiceDetector, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        when(mode) {
            0 -> return service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            else -> return ServiceActionReceiver().apply { listener = service }
        }
    }
}
