package app.ads

import app.event.TokenRequest

suspend fun resolveToken(service: AdController, category: String, code: String) {
    val callback = service.adResult
    val result = if (service.isLoading) {
        TokenRequest(category, code)
    } else {
        val screenName = service.screenNameMapping.toScreenName(code)
        service.checkAdAvailability(screenName, TokenRequest(category, code))
    }
    // Exactly one action reaches the callback, whichever branch produced it.
    callback.f(result)
}
