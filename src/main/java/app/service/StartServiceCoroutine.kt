/*
 * After a 500 ms delay, sends START_SERVICE_DETECTOR from the given activity. It then binds the
 * manager's connection through the manager's own activity field, and skips the bind if that field
 * is null.
 */
package app.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.delay

class StartServiceCoroutine(private val activity: Activity, private val holder: ServiceManager) {
    suspend fun run() {
        Log.d("BindServiceManager", "onStartServiceSmartly !isStarted")
        delay(500L)
        activity.startService(Intent(activity, ServiceDetector::class.java)
                .apply { action = "START_SERVICE_DETECTOR" })
        holder.activity?.let {
            it.bindService(Intent(it, ServiceDetector::class.java), holder.connection, Context.BIND_IMPORTANT)
        }
    }
}
