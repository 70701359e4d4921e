/*
 * Handles the two buttons of the first VIP sale screen. Action 0 is the skip path: it increments a
 * skip counter, logs it and launches a GameStateLoader with the ad view model's launch scope. Any
 * other action is the accept path, which logs an accept counter and pushes purchase, visibility
 * and navigation events to the billing and ad view models.
 */
package app.sale

import android.view.View
import app.ads.AdController
import app.ads.GameStateLoader
import app.listeners.CoroutineUtils
import find.my.phone.by.clapping.view.sale.SaleVipFirstFragment
import app.event.ExtraContentVisibility
import app.event.SaleVipFirstToGameScreen
import appstates.BillingStates

class SaleVipClickListener(
    private val fragment: SaleVipFirstFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> with(fragment) {
                val tracker = analytics
                // The value returned by increment is the count that the logged event reports.
                val countAdOfferSkipped = tracker.counters.increment("COUNT_AD_OFFER_SKIPPED")
                tracker.logEvent(
                    "ad_offer_skipped", mapOf(
                        "count" to countAdOfferSkipped,
                        "screen_name" to "Sale"
                    )
                )
                val adViewModel = adViewModel
                CoroutineUtils.launch(adViewModel.launchScope(), null, GameStateLoader(adViewModel, null), 3)
            }

            else -> with(fragment) {
                // Only the accept path counts a reward offer click; skipping leaves
                // actionCount unchanged.
                AdController.actionCount++
                val tracker = analytics
                // This counter is separate from the skip counter, so skips and accepts are counted
                // independently.
                val countAdOfferAccepted = tracker.counters.increment("COUNT_AD_OFFER_ACCEPTED")
                tracker.logEvent(
                    "ad_offer_accepted", mapOf(
                        "count" to countAdOfferAccepted,
                        "screen_name" to "Sale"
                    )
                )
                // Accepting starts the purchase in the activity's billing client.
                billingViewModel.state.set(BillingStates.LaunchPurchase)
                billingViewModel.events.postEvent(ExtraContentVisibility.first)
                adViewModel.adResult.postEvent(SaleVipFirstToGameScreen.instance)
            }
        }
    }
}
