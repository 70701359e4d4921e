/*
 * Records whether the privacy policy was accepted, writing the flag to the consent store through
 * PrivacyPolicyEdit.
 */
package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.PrivacyPolicyEdit
import app.prefs.ConsentDataStore

suspend fun SettingsHolder.savePrivacyPolicyAccepted(enabled: Boolean) {
    val store = mainDataStore as ConsentDataStore
    // Suspends until persisted; throws ClassCastException unless mainDataStore is a
    // ConsentDataStore.
    store.dataStore(store.context).edit(PrivacyPolicyEdit(store, enabled))
}
