/*
 * Packages MainActivity's teardown as a suspend lambda: invoking it unregisters the activity's
 * broadcast receiver from LocalBroadcastManager, then unbinds its service manager.
 */
package billing

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import find.my.phone.by.clapping.view.activity.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** MainActivity's teardown: releases the broadcast receiver and the service binding. */
class MainTeardownCoroutine(
    private val activity: MainActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs on whatever dispatcher invokes it; nothing here switches threads.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(activity.broadcastReceiver)
        activity.serviceManager.unbind()
    }
}
