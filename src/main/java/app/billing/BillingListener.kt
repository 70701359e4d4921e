/*
 * One class serves both the purchase query and the purchase updates. Both are funnelled into
 * onPurchases, so the activity receives purchases through a single path.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Hands the purchases billing reports to [BillingActivity.processPurchases]. Kind 0 answers the
 * in-app query, 1 the subscription query and 2 the purchase updates.
 */
class BillingListener(private val activity: BillingActivity, private val kind: Int) :
    PurchasesResponseListener, PurchasesUpdatedListener {

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        onPurchases(result, purchases)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        onPurchases(result, purchases)
    }

    private fun onPurchases(result: BillingResult, purchases: List<Purchase>?) {
        // Only an OK result with a list reaches the activity. A non-OK code, a cancelled purchase
        // among them, or a null update list is only logged, with the kind to tell the source.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // toSet drops repeated equal purchases. An OK empty list still calls processPurchases,
            // with an empty set.
            activity.processPurchases(purchases.toSet())
        } else {
            Log.d("Billing", "purchases ($kind): ${result.responseCode} ${result.debugMessage}")
        }
    }
}
