package app.billing

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Connects the billing client. Once connected the purchases are queried; a lost connection is
 * tried again after [BillingActivity.retryLimit] milliseconds, twice as long each time.
 */
class ConnectToPlayBillingCoroutine(
    private val activity: BillingActivity,
    private val client: BillingClient,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    activity.retryLimit = 100L
                    activity.queryPurchasesAsync()
                } else {
                    // No Play Store: billing is unavailable and nothing is bought.
                    Log.w("Billing", "onBillingSetupFinished: ${result.responseCode} ${result.debugMessage}")
                }
            }

            override fun onBillingServiceDisconnected() {
                activity.lifecycleScope.launch {
                    delay(activity.retryLimit)
                    activity.retryLimit *= 2
                    activity.connectToPlayBilling()
                }
            }
        })
    }
}
