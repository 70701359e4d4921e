/*
 * Shows the store screen, whose buy button, reward button, items and status views must all exist
 * in the layout. The fragment's own StoreViewModel does the store work. The activity-scoped
 * SharedViewModel connects it to the host activity: a reward button tap goes out through it, and a
 * granted reward comes back as EVENT_ON_REWARD on liveEvent. The view model's flows are collected
 * in the view's lifecycle scope, and StoreLoader is launched last to start loading.
 */
package find.my.phone.by.clapping.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.listeners.BaseBindingFragment
import databinding.StoreBinding
import find.my.phone.by.clapping.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import store.StoreLoader
import store.StoreViewModel
import app.analytics.FirebaseEventTracker
import app.event.ScreenNameEvent
import app.listeners.RenderFunctionAdapter
import app.settings.SharedViewModel

class StoreFragment : BaseBindingFragment<StoreBinding>() {

    /**
     * Activity-scoped, so every fragment of the host activity that uses activityViewModels gets
     * this same instance.
     */
    val mainViewModel: SharedViewModel by activityViewModels()

    /**
     * Fragment-scoped: each StoreFragment has its own StoreViewModel, kept across configuration
     * changes.
     */
    val storeViewModel: StoreViewModel by viewModels()

    /**
     * Checks the required children in layout order, storing each id in missingId before looking it
     * up, so the thrown message names the first one absent. item0 and item1 must exist but are not
     * passed to StoreBinding.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_store, container, false)
        // Id of the first required child that is missing, used for the error message
        var missingId = R.id.btn_buy
        val btnBuy = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.btn_buy)
        if (btnBuy != null) {
            missingId = R.id.btn_reward
            val btnReward = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.btn_reward)
            if (btnReward != null) {
                missingId = R.id.item0
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.item0) != null) {
                    missingId = R.id.item1
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.item1) != null) {
                        missingId = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                        if (progressBar != null) {
                            missingId = R.id.sale_price
                            val salePrice = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.sale_price)
                            if (salePrice != null) {
                                missingId = R.id.status_bought
                                val statusBought = ViewBindings.findChildViewById<ImageView>(view, R.id.status_bought)
                                if (statusBought != null) {
                                    missingId = R.id.status_reward
                                    val statusReward = ViewBindings.findChildViewById<ImageView>(view, R.id.status_reward)
                                    if (statusReward != null) {
                                        missingId = R.id.text_reward
                                        val textReward = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_reward)
                                        if (textReward != null) {
                                            return StoreBinding(
                                                view as ConstraintLayout, btnBuy, btnReward, progressBar, salePrice,
                                                statusBought, statusReward, textReward
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Runs on every resume, so coming back to the store from another screen restores both the
     * analytics screen name and the toolbar title.
     */
    override fun onResume() {
        super.onResume()
        (analytics as FirebaseEventTracker).screenName = "Store"
        getBillingViewModel().toolbarTitle.setValue(ScreenNameEvent(getString(R.string.store)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Buying goes through the activity's billing flow, which watches this shared model.
        storeViewModel.sharedViewModel = mainViewModel

        // binding is nullable, so the click listeners are attached only when the view has been
        // bound.
        binding?.btnBuy?.setOnClickListener {
            storeViewModel.onBuySale()
        }

        binding?.btnReward?.setOnClickListener {
            mainViewModel.showRewardVideo()
        }

        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed
        // and added again for a new view.
        mainViewModel.liveEvent.observe(viewLifecycleOwner) { eventId ->
            when (eventId) {
                is Event.EVENT_ON_REWARD -> {
                    // Setting liveEvent to null below delivers null to this same observer, and the
                    // else branch ignores it.
                    storeViewModel.onOpenReward()
                    // Consumed: a store opened later must not be granted the same reward again.
                    mainViewModel.liveEvent.value = null
                }
                else -> Unit
            }
        }

        // flowWithLifecycle uses the fragment's lifecycle with its default STARTED state, so
        // collection pauses below STARTED and restarts on return. launchIn with the view's scope
        // cancels collection when the view is destroyed.
        storeViewModel.saleFlow.flowWithLifecycle(lifecycle).onEach { state ->
            storeViewModel.updateSaleState(state)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Bought state is fed back into the view model in the same way as the sale state.
        storeViewModel.boughtFlow.flowWithLifecycle(lifecycle).onEach { state ->
            storeViewModel.updateBoughtState(state)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // State and effects are each passed to a RenderFunctionAdapter built with this fragment
        // and an index. The adapter decides what each index renders.
        storeViewModel.stateFlow.flowWithLifecycle(lifecycle).onEach(RenderFunctionAdapter(this, 9))
            .launchIn(viewLifecycleOwner.lifecycleScope)
        storeViewModel.effectFlow.flowWithLifecycle(lifecycle).onEach(RenderFunctionAdapter(this, 8))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Launched after all the collectors are attached, in the view model's own scope rather
        // than the view's scope. Its Job is kept in jobHolder.
        storeViewModel.jobHolder.job = storeViewModel.getScope().launch(block = StoreLoader(storeViewModel, null))
    }
}
