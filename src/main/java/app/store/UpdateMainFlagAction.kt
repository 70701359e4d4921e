/*
 * Passes the enabled flag to a HistorySettingEdit block applied to the settings store.
 */
package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.AppPreferences
import app.prefs.HistorySettingEdit

suspend fun Repositories.updateMainFlagAction(enabled: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    // Suspends until the edit is written.
    preferences.dataStore(preferences.context).edit(HistorySettingEdit(preferences, enabled))
}
