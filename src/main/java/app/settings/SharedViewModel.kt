/*
 * Gathers the LiveData that the activity and its screens share. Only rewardVideo gets a helper
 * method. billingState exposes the same state object under the read-only LiveData type.
 */
package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.event.ExtraContentAction
import appstates.BillingActivityState
import appstates.BillingStates
import find.my.phone.by.clapping.view.Event

/**
 * Activity-scoped model shared by the activity and its screens: the extra content panel, the
 * billing flow state and the rewarded video the store asks for.
 */
class SharedViewModel : ViewModel() {
    /** What the activity's extra content panel shows. */
    val extraUi = MutableLiveData<ExtraContentAction>()

    /** The billing flow; the store sets LaunchPurchase and the activity renders it. */
    val state = StateLiveData<BillingActivityState>(BillingStates.Idle)

    /**
     * This is the same object as state; code holding billingState cannot call set through it.
     */
    val billingState: LiveData<BillingActivityState>
        get() = state

    /** Events for the screens, e.g. a rewarded video that reported its reward. */
    val liveEvent = MutableLiveData<Event>()

    /** Set when a screen asks for a rewarded video; the activity shows it and clears this. */
    val rewardVideo = MutableLiveData(false)

    /** Billing events the sale offer posts (ExtraContentVisibility). */
    val events = app.event.EventLiveData<Any>()

    fun showRewardVideo() {
        // This uses value, not postValue, so it must be called on the main thread.
        rewardVideo.value = true
    }

    /** A LiveData whose value is set with [set]. */
    class StateLiveData<T>(value: T) : MutableLiveData<T>(value) {
        fun set(value: T) {
            // set assigns value directly, so the main-thread rule of setValue applies here too.
            this.value = value
        }
    }
}
