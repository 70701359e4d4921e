package app.ads

import app.event.NavigateActivityToScreenId
import app.event.UiAction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ProductStateLoader(
    private val owner: AdController,
    private val productId: Int,
    private val productName: String
) : suspend (CoroutineScope) -> Unit {
    constructor(owner: AdController, productId: Int, productName: String, continuation: Continuation<*>?) :
        this(owner, productId, productName)

    override suspend fun invoke(scope: CoroutineScope) = loadProductState()

    suspend fun loadProductState() {
        // While loading, go straight to the product screen; otherwise productName labels the
        // availability check.
        val state = if (owner.isLoading) {
            NavigateActivityToScreenId(productId)
        } else {
            val nextScreen: UiAction = NavigateActivityToScreenId(productId)
            owner.checkAdAvailability(productName, nextScreen)
        }
        owner.adResult.value = state
    }
}
