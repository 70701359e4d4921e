/*
 * Coordinates an activity's link to the detector service. startService starts and binds the
 * service; the binding callback then fills service and bound and calls bringServiceToForeground.
 * unbind or stopService tears the link down. The activity field must be set first, because every
 * start, bind and stop intent is built from it and is skipped while it is null.
 */
package app.service

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.binding.ServiceBinding
import find.my.phone.by.clapping.view.service.ServiceDetector
import app.prefs.ServicePreferencesApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow

class ServiceManager(val useCase: ServicePreferencesApi) {
    var service: ServiceDetector? = null
    var bound = false
    var activity: Activity? = null
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    val connection = ServiceBinding(this, 2)
    /** The gate MainStateBinder raises before a start: preferences.isServiceStarting. */
    val preferences: ServicePreferencesApi get() = useCase
    /** true while the activity is bound to the detector service. */
    val connected = MutableLiveData<Boolean>()
    /** Whether the service is switched on (SERVICE_START), for the screens' start/stop state. */
    val serviceOn: StateFlow<Boolean> get() = useCase.psmState

    suspend fun startService(activity: Activity) = StartServiceCoroutine(activity, this).run()

    fun unbind() {
        // unbindService is called only while bound, since unbinding an unregistered connection
        // throws; the other fields reset either way.
        if (bound) activity?.unbindService(connection)
        bound = false
        service = null
        connected.postValue(false)
    }

    suspend fun bringServiceToForeground() {
        Log.d("BindServiceManager", "bringServiceToForeground")
        val detector = service
        val host = activity
        // Returns before any intent is sent if binding has not yet supplied the detector or no
        // activity is attached.
        if (detector == null || host == null) {
            Log.d("BindServiceManager", "Service is null")
            return
        }
        val intent = Intent(host, ServiceDetector::class.java).apply { action = "FOREGROUND_SERVICE_DETECTOR" }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            ContextCompat.startForegroundService(host, intent)
        else
            host.startService(intent)
        // The detector captured above is the one initialised, even if unbind clears service during
        // this 500 ms pause.
        delay(500)
        Log.d("BindServiceManager", "bringServiceToForeground delay")
        detector.doInitService()
    }

    fun stopService() {
        useCase.isServiceStarting.set(false)
        // Only the running children are cancelled; the SupervisorJob stays active, so the scope
        // can launch again later.
        scope.coroutineContext.cancelChildren()
        activity?.let {
            val intent = Intent(it, ServiceDetector::class.java)
            intent.action = "STOP_SERVICE_DETECTOR"
            it.startService(intent)
        }
    }

    companion object {
        /** The static form the Java continuation (BringToForegroundContinuation) resumes through. */
        @JvmStatic
        suspend fun bringServiceToForeground(manager: ServiceManager) = manager.bringServiceToForeground()
    }
}
