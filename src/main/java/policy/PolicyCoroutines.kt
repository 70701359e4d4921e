/*
 * Each class is one suspend step of a policy screen button and acts on the PolicyViewModel it
 * holds. Three emit an effect for the screen to act on, one stores the personalised ads choice and
 * one logs an event. The effects flow has no replay, so an effect emitted while nothing collects
 * is lost.
 */
package policy

import app.analytics.FirebaseEventTracker
import kotlinx.coroutines.CoroutineScope
import privacy.ShowPolicyScroll
import privacy.ShowPrivacyOptions
import privacy.ShowRulesStyle
import kotlin.coroutines.Continuation

/** The GDPR button: the consent SDK's privacy options form. */
class PolicyRequestCoroutine(private val vm: PolicyViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.effects.emit(ShowPrivacyOptions)
    }
}

/** "Accept": personalised ads are allowed unless refused. */
class PolicyCountCoroutine(private val vm: PolicyViewModel, private val accepted: Boolean, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Accepted with the refuse box clear stores true. Accepted with the refuse box checked, or
        // not accepted, stores false.
        vm.savePersonalizedAds(accepted && !vm.state.value.promotionsRefuse)
    }
}

/** "Accept": the acceptance is logged. */
class PolicyAnalyticsCoroutine(private val vm: PolicyViewModel, private val accepted: Boolean, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The cast throws ClassCastException if analytics is not a FirebaseEventTracker.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (vm.analytics as FirebaseEventTracker).logEvent("ev_policy_accept", mapOf("accepted" to accepted))
    }
}

/** "Accept": the screen scrolls up, stores the acceptance and goes on ([ShowPolicyScroll]). */
class PolicySaveCoroutine(private val vm: PolicyViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.effects.emit(ShowPolicyScroll)
    }
}

/** The policy link: the policy text opens (see PolicyClickListener) under the rules in their bold style. */
class PolicyResetCoroutine(private val vm: PolicyViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.effects.emit(ShowRulesStyle)
    }
}
