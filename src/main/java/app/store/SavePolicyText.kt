/*
 * Saves a policy text string to the consent store by running PolicyTextEdit on a SettingsHolder
 * receiver.
 */
package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.ConsentDataStore
import app.prefs.PolicyTextEdit

suspend fun SettingsHolder.savePolicyText(value: String) {
    val store = mainDataStore as ConsentDataStore
    // The value is passed as given; empty strings are not filtered here.
    store.dataStore(store.context).edit(PolicyTextEdit(store, value))
}
