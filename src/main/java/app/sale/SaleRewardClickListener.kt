/*
 * Handles clicks on the reward sale screen. Action 0 only dismisses the fragment, and any other
 * action counts an ad action and gives the sale view model a SoundSetting tagged "SALE_FREE_ADS".
 */
package app.sale

import android.view.View
import app.ads.AdController
import app.sound.SoundSetting
import find.my.phone.by.clapping.view.sale.SaleRewardFragment

class SaleRewardClickListener(
    private val fragment: SaleRewardFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> with(fragment) { dismissAllowingStateLoss() }
            else -> with(fragment) {
                // The action is counted only on the non-dismiss path, before the content data is
                // set.
                AdController.actionCount++
                with(saleViewModel) {
                    setContentData(
                        SoundSetting(
                            null,
                            null,
                            "SALE_FREE_ADS",
                            "SALE_FREE_ADS",
                        )
                    )
                }
            }
        }
    }
}
