/*
 * Writes the personalized ads choice to the consent store, not the settings store, through
 * PersonalizedAdsEdit on a SettingsHolder receiver.
 */
package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.ConsentDataStore
import app.prefs.PersonalizedAdsEdit

suspend fun SettingsHolder.savePersonalizedAds(enabled: Boolean) {
    val store = mainDataStore as ConsentDataStore
    // Suspends until the edit is persisted; the cast throws unless mainDataStore is
    // ConsentDataStore.
    store.dataStore(store.context).edit(PersonalizedAdsEdit(store, enabled))
}
