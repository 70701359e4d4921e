/*
 * Relays the bind lifecycle into ServiceManager's service and bound fields and its connected
 * LiveData.
 */
package app.binding

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.service.ServiceBinderCoroutine
import app.service.ServiceManager
import kotlinx.coroutines.launch

/**
 * The connection ServiceManager binds the detector service with ([variant] 2 is the only one used).
 * Once connected, ServiceBinderCoroutine takes the detector and brings it to the foreground.
 */
class ServiceBinding(private val manager: ServiceManager, private val variant: Int) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // postValue delivers on the main thread later, so observers may see true only after the
        // coroutine below has started.
        manager.connected.postValue(true)
        manager.scope.launch { ServiceBinderCoroutine(service, manager).run() }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Clearing service and bound marks the detector as gone until the next connection.
        manager.service = null
        manager.bound = false
        manager.connected.postValue(false)
    }
}
