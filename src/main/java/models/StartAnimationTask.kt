/*
 * Invoking the task flips one flag in the settings state through update. update retries until it
 * applies to the current value, so concurrent changes to other fields are kept.
 */
package models

import app.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/** The game screen started its hand animation: the state's request for it is cleared, so it runs once. */
class StartAnimationTask(private val settings: SettingsViewModel, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        settings.state.update { it.copy(showHandAnimation = false) }
    }
}
