/*
 * Holds the store screen's state and relays its actions. StoreLoader writes boughtFlow and
 * saleFlow and calls onLoaded. The two update methods merge one field at a time into stateFlow.
 * Purchases go out through the shared model's billing state, and one-off effects go out through
 * effectFlow.
 */
package store

import app.admanager.AdManager
import app.settings.BaseViewModel
import app.settings.SharedViewModel
import app.store.RepositoryHolder
import app.store.Repositories
import app.store.ScheduleExpirySuspend
import appstates.BillingStates
import find.my.phone.by.clapping.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The store screen: premium (bought through billing) and ad-free time for a rewarded video.
 * [saleFlow] says whether the rewarded ad-free time runs, [boughtFlow] whether premium is bought;
 * the screen hands their values back through [updateSaleState] and [updateBoughtState].
 */
class StoreViewModel(
    val repositories: RepositoryHolder,
    val adManager: AdManager
) : BaseViewModel() {

    /** Holds the job of the running StoreLoader. */
    class JobHolder {
        var job: Job? = null
    }

    val jobHolder = JobHolder()

    /** The activity's shared model; the billing flow is started through its state. */
    var sharedViewModel: SharedViewModel? = null

    val saleFlow = MutableStateFlow(false)

    val boughtFlow = MutableStateFlow(false)

    /**
     * Starts with the progress row visible, nothing bought, no reward running and the ui_b_buy
     * text; onLoaded clears only the progress flag.
     */
    private val state = MutableStateFlow(StoreState(true, false, false, R.string.ui_b_buy))
    val stateFlow: StateFlow<StoreState> = state.asStateFlow()

    /**
     * One extra buffer slot lets an emit return while a collector is still busy with the previous
     * effect; with no collector the effect is dropped.
     */
    private val effects = MutableSharedFlow<StoreEffect>(extraBufferCapacity = 1)
    val effectFlow: SharedFlow<StoreEffect> = effects.asSharedFlow()

    /** Starts the purchase of premium in the activity's billing client. */
    fun onBuySale() {
        // Does nothing while sharedViewModel is null, so it must be set before buy clicks take
        // effect.
        sharedViewModel?.state?.set(BillingStates.LaunchPurchase)
    }

    /** A rewarded video reported its reward: ads are off for the next 24 hours. */
    fun onOpenReward() {
        // ScheduleExpirySuspend is built first, and only then does saleFlow turn true.
        getScope().launch {
            ScheduleExpirySuspend(repositories as Repositories)
            saleFlow.value = true
        }
    }

    fun updateSaleState(isRewardRunning: Boolean) {
        state.update { it.copy(isRewardRunning = isRewardRunning) }
    }

    fun updateBoughtState(isBought: Boolean) {
        state.update { it.copy(isBought = isBought) }
    }

    fun onLoaded() {
        state.update { it.copy(isProgressBarVisible = false) }
    }
}
