/*
 * Publishes a TokenRequest to adResult, either as is while the controller is loading or wrapped by
 * the ad check of the screen mapped from code.
 */
package app.ads

import app.event.TokenRequest
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Opens the inner content list [category] under the header [code], with the ad check of that screen. */
class ResolveTokenCoroutine(
    private val service: AdController,
    private val category: String,
    private val code: String,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is ignored, so launching this as a coroutine block only runs run().
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() = resolveToken(service, category, code)
}

suspend fun resolveToken(service: AdController, category: String, code: String) {
    val callback = service.adResult
    val result = if (service.isLoading) {
        TokenRequest(category, code)
    } else {
        val screenName = service.screenNameMapping.toScreenName(code)
        service.checkAdAvailability(screenName, TokenRequest(category, code))
    }
    callback.value = result
}
