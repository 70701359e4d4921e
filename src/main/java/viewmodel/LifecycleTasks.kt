/*
 * Three coroutine bodies, each forwarding one lifecycle step to the same SettingsViewModel:
 * onStart, onRefresh, or cancelling refreshJob. None keeps its completion argument or uses the
 * scope it is invoked with.
 */
package viewmodel

import app.settings.SettingsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** MainActivity's onStart: reads the settings once and announces the start. */
class OnStartTask(private val settings: SettingsViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = settings.onStart()
}

/** MainActivity's onResume: reads the settings again (a permission may have changed meanwhile). */
class OnResumeTask(private val settings: SettingsViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        settings.onRefresh()
    }
}

/** MainActivity's onStop: the refresh loop stops while the activity is not visible. */
class OnStopTask(private val settings: SettingsViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        settings.refreshJob.cancel()
    }
}
