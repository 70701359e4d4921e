/*
 * Exposes coroutine starts as static methods that Java can call. launch and launchSuspend both
 * reach scope.launch with the default start mode, and withDispatcher switches context and returns
 * the block's value.
 */
package app.listeners

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The coroutine builders as the app's callers name them. [launch] keeps the shape of
 * kotlinx's synthetic `launch$default(scope, context, start, block, mask)` without the start
 * argument: a null context means the scope's own, and the mask is ignored.
 */
object CoroutineUtils {
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, block = block)

    /**
     * Only forwards to launch, so both names return the same kind of Job and behave alike.
     */
    @JvmStatic
    fun launchSuspend(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): Job = launch(scope, context, block, mask)

    /**
     * Suspends the caller until block finishes on dispatcher, then resumes in the caller's context
     * with block's result.
     */
    suspend fun <T> withDispatcher(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> T): T =
        withContext(dispatcher, block)
}
