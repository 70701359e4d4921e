/*
 * Publishes a SearchRequest for category and code to adResult, first passing it through the ad
 * check of code's mapped screen unless loading.
 */
package app.ads

import app.event.SearchRequest

suspend fun resolveSearch(service: AdController, category: String, code: String) {
    val callback = service.adResult
    val result = if (service.isLoading) {
        SearchRequest(category, code)
    } else {
        val screenName = service.screenNameMapping.toScreenName(code)
        service.checkAdAvailability(screenName, SearchRequest(category, code))
    }
    callback.value = result
}
