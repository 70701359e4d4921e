package app.ads

import app.event.PopBackStack
import app.event.UiAction

suspend fun clearFlag(service: AdController, token: String?) {
    val action = PopBackStack.instance
    action.handled = false

    val callback = service.adResult
    var result: UiAction = action
    // If loading or the token is null, the plain back action is sent unchecked.
    if (!service.isLoading && token != null) {
        result = service.checkAdAvailability(token, action)
    }
    callback.f(result)
}
