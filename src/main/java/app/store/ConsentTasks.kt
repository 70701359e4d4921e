/*
 * Two launch blocks over SettingsHolder. SetStringAction forwards to savePolicyText; WriteFlagTask
 * edits the ConsentDataStore's DataStore with a FlowEmitOwnerB built from the flag. Neither reads
 * the scope.
 */
package app.store

import app.prefs.ConsentDataStore
import app.prefs.FlowEmitOwnerB
import kotlinx.coroutines.CoroutineScope

/** Stores the policy text (POLICY_TEXT); the block form of [savePolicyText]. */
class SetStringAction(private val holder: SettingsHolder, private val value: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = holder.savePolicyText(value)
}

/** Stores the ad-free purchase flag (AD_CANCEL_BUY_KEY) that AdController sets on a purchase. */
class WriteFlagTask(private val holder: SettingsHolder, private val enabled: Boolean) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // mainDataStore must be a ConsentDataStore, or invoke throws ClassCastException before any
        // edit.
        val store = holder.mainDataStore as ConsentDataStore
        store.dataStore(store.context).edit(FlowEmitOwnerB(store, enabled, null))
    }
}
