package app.ads

import app.event.PopBackStack
import app.event.UiAction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Goes back, with the ad check of the screen [token] unless ads are off or no screen is named. */
class ClearFlagCoroutine(
    private val service: AdController,
    private val token: String? = null,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() = clearFlag(service, token)
}

suspend fun clearFlag(service: AdController, token: String?) {
    val action = PopBackStack.instance
    action.showSaleReward = false

    val callback = service.adResult
    var result: UiAction = action
    // If loading or the token is null, the plain back action is sent unchecked.
    if (!service.isLoading && token != null) {
        result = service.checkAdAvailability(token, action)
    }
    callback.value = result
}
