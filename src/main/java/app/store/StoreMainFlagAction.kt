/*
 * Passes the enabled flag to a RetrySettingEdit block applied to the settings store.
 */
package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.AppPreferences
import app.prefs.RetrySettingEdit

suspend fun Repositories.storeMainFlagAction(enabled: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    // DataStore runs edits atomically, one at a time.
    preferences.dataStore(preferences.context).edit(RetrySettingEdit(preferences, enabled))
}
