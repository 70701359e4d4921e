package app.service

import android.os.Build
import android.util.Log
import androidx.core.app.ServiceCompat
import find.my.phone.by.clapping.view.service.ServiceDetector

class ForegroundCoroutine(private val service: ServiceDetector) {
    suspend fun run() {
        // Any exception is logged and swallowed, so the caller continues without foreground state.
        try {
            val api = Build.VERSION.SDK_INT
            // From Android R the service types are passed explicitly; 101 is the notification id
            // in both branches.
            if (api >= Build.VERSION_CODES.R) {
                val notification = service.notificationGenerator.generate()
                // 192: camera and microphone foreground service types
                ServiceCompat.startForeground(service, 101, notification, 192)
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
