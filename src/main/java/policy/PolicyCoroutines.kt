package policy

import app.analytics.FirebaseEventTracker
import app.event.PrivacyToGameScreen
import app.event.PrivacyToSaleVipFirstScreen
import app.event.UiAction
import kotlinx.coroutines.CoroutineScope
import privacy.ShowPolicyScroll
import privacy.ShowPrivacyOptions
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
        vm.savePersonalizedAds(accepted && !vm.state.value.promotionsRefuse)
    }
}

/** "Accept": the acceptance is logged. */
class PolicyAnalyticsCoroutine(private val vm: PolicyViewModel, private val accepted: Boolean, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (vm.analytics as FirebaseEventTracker).logEvent("ev_policy_accept", mapOf("accepted" to accepted))
    }
}

/**
 * "Accept": the acceptance is stored and the app goes on, to the game screen when ads were removed
 * by purchase, else to the first sale offer (after the ad check, as after the splash).
 */
class PolicySaveCoroutine(private val vm: PolicyViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.saveAccepted(true)
        val controller = vm.adController
        val next: UiAction = if (controller.isLoading) {
            PrivacyToGameScreen.instance
        } else {
            controller.checkRewardedAvailability("Sale", PrivacyToSaleVipFirstScreen.instance)
        }
        controller.adResult.value = next
    }
}

/** The policy link: the policy text opens (see PolicyClickListener), scrolled to its top. */
class PolicyResetCoroutine(private val vm: PolicyViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.effects.emit(ShowPolicyScroll)
    }
}
