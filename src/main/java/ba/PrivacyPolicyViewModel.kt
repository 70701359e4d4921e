/*
 * Wraps a PolicyViewModel built with this ViewModel's viewModelScope, so its coroutines are
 * cancelled when the ViewModel is cleared. It exposes the wrapped model's state, effects and
 * setConsent through pass-through members.
 */
package ba

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdController
import app.analytics.Analytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import policy.PolicyState
import policy.PolicyViewModel
import privacy.PrivacyPolicyEffect

/** View model of the privacy policy screen; [policyViewModel] runs in its scope. */
class PrivacyPolicyViewModel(adController: AdController, analytics: Analytics) : ViewModel() {

    val policyViewModel = PolicyViewModel(adController, analytics, viewModelScope)

    /**
     * A getter, so it reads policyViewModel.state on every access rather than caching it.
     */
    val stateFlow: StateFlow<PolicyState>
        get() = policyViewModel.state

    val eventFlow: Flow<PrivacyPolicyEffect>
        get() = policyViewModel.effects

    suspend fun setConsent(refuse: Boolean) = policyViewModel.setConsent(refuse)
}
