/*
 * An adapter that picks one ConsentDataStore key per instance and forwards that key's value from
 * each Preferences snapshot downstream. Variants 0 to 2 are flags; every other value, such as 3 or
 * -1, reads policyTextKey.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot of [ConsentDataStore] to the value of one key, chosen by
 * [variant] (see IndexedMapFlow). Unset flags read false; an unset policy text reads null.
 */
class IndexedMapCollector(
    private val downstream: FlowCollector<Any?>,
    private val config: ConsentDataStore,
    private val variant: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Input that is not Preferences throws ClassCastException.
        value as Preferences
        downstream.emit(
            when (variant) {
                0 -> value[config.adCancelBuyKey] ?: false
                1 -> value[config.privacyPolicyKey] ?: false
                2 -> value[config.personalizedAdsKey] ?: false
                else -> value[config.policyTextKey]
            }
        )
    }
}
