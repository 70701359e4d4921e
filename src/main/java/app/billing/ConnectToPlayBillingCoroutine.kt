/*
 * A suspend function of a CoroutineScope, so the activity can run it as a coroutine body. Invoking
 * it starts the billing connection and leaves the rest to the state listener. On setup success the
 * activity's purchases are queried and its product details filled in; the failure branch only
 * writes a log line.
 */
package app.billing

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Connects the billing client. Once connected the purchases and the premium product's details are
 * queried; a lost connection is tried again after [BillingActivity.retryLimit] milliseconds,
 * twice as long each time.
 */
class ConnectToPlayBillingCoroutine(
    private val activity: BillingActivity,
    private val client: BillingClient,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // startConnection returns at once: invoke finishes before setup does, and everything below
        // runs later in the callbacks.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Resetting the limit means that, after a successful setup, successive
                    // disconnects wait 100, 200, then 400 ms.
                    activity.retryLimit = 100L
                    activity.queryPurchasesAsync()
                    // The premium product's details are what a purchase is launched with.
                    val products = BillingActivity.premiumSkus.map {
                        QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.INAPP).build()
                    }
                    client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { details, list ->
                        if (details.responseCode == BillingClient.BillingResponseCode.OK) {
                            // Only the first product returned is kept; an empty list stores null.
                            activity.productDetails = list.firstOrNull()
                        } else {
                            Log.w("Billing", "queryProductDetailsAsync: ${details.responseCode} ${details.debugMessage}")
                        }
                    }
                } else {
                    // No Play Store: billing is unavailable and nothing is bought.
                    Log.w("Billing", "onBillingSetupFinished: ${result.responseCode} ${result.debugMessage}")
                }
            }

            override fun onBillingServiceDisconnected() {
                // lifecycleScope ties the retry to the activity: if the activity is destroyed
                // during the delay, the reconnect is cancelled.
                activity.lifecycleScope.launch {
                    delay(activity.retryLimit)
                    // The wait is doubled after it has been used, so each retry waits twice as
                    // long as the one before.
                    activity.retryLimit *= 2
                    activity.connectToPlayBilling()
                }
            }
        })
    }
}
