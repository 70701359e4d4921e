/*
 * Runs WriteFlagTask with the main repository and the given flag on the IO dispatcher, reached
 * either by launching the class as a coroutine block or by calling toggleEnabled directly.
 */
package app.ads

import app.store.WriteFlagTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Writes the ads-removed flag (a purchase) on the IO dispatcher. */
class ToggleEnabledCoroutine(
    private val service: AdController,
    private val enabled: Boolean,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() = toggleEnabled(service, enabled)
}

suspend fun toggleEnabled(service: AdController, enabled: Boolean) {
    val settings = service.mainRepository
    // withContext suspends the caller until the task finishes on IO, so the write is done when
    // this returns.
    withContext(Dispatchers.IO, WriteFlagTask(settings, enabled))
}
