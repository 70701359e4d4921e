/*
 * While loading, publishes the game screen at once; otherwise it publishes the first sale VIP
 * screen after the "Sale" ad check.
 */
package app.ads

import app.event.PrivacyToGameScreen
import app.event.PrivacyToSaleVipFirstScreen

suspend fun requestSale(service: AdController) {
    val callback = service.adResult
    val result = if (service.isLoading) {
        PrivacyToGameScreen.instance
    } else {
        service.checkAdAvailability("Sale", PrivacyToSaleVipFirstScreen.instance)
    }
    callback.value = result
}
