/*
 * A coroutine body that withdraws the stored privacy-policy acceptance and then signals the reset.
 * It writes false under privacyPolicyKey; edit suspends until the write is done, so adResult
 * changes only after the new value is stored. The continuation argument is not kept.
 */
package shared

import androidx.datastore.preferences.core.edit
import app.ads.AdController
import app.event.ResetPrivacyPolicy
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The privacy policy's acceptance was withdrawn: it is cleared from the ConsentDataStore
 * (PRIVACY_POLICY_KEY) and the policy screen is shown again (ResetPrivacyPolicy).
 */
class ClearDiscountChecksTask(private val controller: AdController, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store = controller.mainRepository.dataStore
        store.dataStore(store.context).edit { it[store.privacyPolicyKey] = false }
        controller.adResult.value = ResetPrivacyPolicy.instance
    }
}
