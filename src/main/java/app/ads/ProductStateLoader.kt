/*
 * Picks where tab navigation goes for a product. While the owner is loading, it goes straight to
 * the product's screen id. Otherwise it passes the product name and that navigation to
 * checkAdAvailability.
 */
package app.ads

import app.event.NavigateActivityToScreenId
import app.event.UiAction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The loader as a launch block, the form the activity's tab navigation starts. */
fun ProductStateLoader(
    owner: AdController,
    productId: Int,
    productName: String,
    continuation: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = { ProductStateLoader(owner, productId, productName).loadProductState() }

class ProductStateLoader(
    private val owner: AdController,
    private val productId: Int,
    private val productName: String
) {
    suspend fun loadProductState() {
        val state = if (owner.isLoading) {
            NavigateActivityToScreenId(productId)
        } else {
            val nextScreen: UiAction = NavigateActivityToScreenId(productId)
            owner.checkAdAvailability(productName, nextScreen)
        }
        // Both branches end in this one write, so adResult gets exactly one value per call.
        owner.adResult.value = state
    }
}
