/*
 * Sets the repository's enabled to false, then publishes the privacy-screen action, with the
 * "Policy" ad check unless loading.
 */
package app.ads

import app.event.SettingToPrivacyScreen
import app.event.UiAction

suspend fun requestPolicy(service: AdController) {
    service.mainRepository.enabled = false
    val callback = service.adResult
    var result: UiAction = SettingToPrivacyScreen.instance
    if (!service.isLoading) {
        result = service.checkAdAvailability("Policy", result)
    }
    callback.value = result
}
