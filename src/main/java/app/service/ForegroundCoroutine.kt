/*
 * Promotes the detector service to a foreground service, using notification id 101 and the
 * notification from its notificationGenerator. Any exception is caught and logged rather than
 * propagated.
 */
package app.service

import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import androidx.core.app.ServiceCompat
import find.my.phone.by.clapping.view.service.ServiceDetector

class ForegroundCoroutine(private val service: ServiceDetector) {
    suspend fun run() {
        try {
            // From API 30 the call declares the camera and microphone foreground types; earlier
            // versions use the plain startForeground overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ServiceCompat.startForeground(
                    service, 101, service.notificationGenerator.generate(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                )
            } else {
                service.startForeground(101, service.notificationGenerator.generate())
            }
            Log.d("ServiceDetector", "2 doForeground")
        } catch (e: Exception) {
            Log.d("ServiceDetector", "3 doForeground error")
            e.printStackTrace()
        }
    }
}
