/*
 * Shows the sale offer screen. Each time the view is created it logs an ad_offer_show event with a
 * stored counter, then waits for billing state before showing the price. Its buttons go to
 * SaleVipClickListener, in mode 0 for No and mode 1 for Buy, and a ViewPager2 of SalePagerAdapter
 * pages keeps a page indicator in step with the selected page.
 */
package find.my.phone.by.clapping.view.sale

import app.analytics.FirebaseEventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.listeners.BaseBindingFragment
import databinding.FragmentSaleVipFirstBinding
import appstates.BillingActivityState
import sale.SalePagerAdapter
import app.settings.SharedViewModel
import app.ads.AdController
import app.sale.SaleVipClickListener

class SaleVipFirstFragment : BaseBindingFragment<FragmentSaleVipFirstBinding>() {

    val billingViewModel: SharedViewModel by activityViewModels { defaultViewModelProviderFactory }

    val adViewModel: AdController by activityViewModels { defaultViewModelProviderFactory }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSaleVipFirstBinding = FragmentSaleVipFirstBinding.inflate(inflater, container, false)

    /**
     * Set on every resume, matching the screen_name logged in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        (analytics as FirebaseEventTracker).screenName = "Sale"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tracker = analytics as FirebaseEventTracker
        // Runs on each view creation, so coming back from the back stack logs again with the next
        // count.
        val count = tracker.dataStore.increment("COUNT_AD_OFFER_SHOW")
        tracker.logEvent(
            "ad_offer_show",
            mapOf("count" to count, "screen_name" to "Sale")
        )
        billingViewModel.billingState.observe(this.viewLifecycleOwner, ::renderData)
        binding?.btnNo?.setOnClickListener {
            SaleVipClickListener(this@SaleVipFirstFragment, 0).onClick(it)
        }
        // "Buy" starts the purchase and goes on to the game screen.
        binding?.actionButton?.setOnClickListener(SaleVipClickListener(this@SaleVipFirstFragment, 1))
        // Starts in the loading look; renderData swaps it back.
        binding?.salePrice?.visibility = View.GONE
        binding?.progressBar?.visibility = View.VISIBLE
        binding?.pager?.adapter = SalePagerAdapter(this@SaleVipFirstFragment)
        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding?.pageIndicatorView?.selection = position
            }
        })
    }

    /**
     * The state's content is not read: any emission hides the progress bar and shows the price.
     */
    private fun renderData(state: BillingActivityState) {
        binding?.progressBar?.visibility = View.GONE
        binding?.salePrice?.visibility = View.VISIBLE
    }
}
