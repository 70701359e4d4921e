/*
 * Publishes a RecordRequest for category and code to adResult, first passing it through the ad
 * check of code's mapped screen unless loading.
 */
package app.ads

import app.event.RecordRequest

suspend fun resolveRequest(service: AdController, category: String, code: String) {
    val callback = service.adResult
    val result = if (service.isLoading) {
        RecordRequest(category, code)
    } else {
        val screenName = service.screenNameMapping.toScreenName(code)
        service.checkAdAvailability(screenName, RecordRequest(category, code))
    }
    callback.value = result
}
