/*
 * Passes the enabled flag to a ModeSettingEdit block applied to the settings store.
 */
package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.AppPreferences
import app.prefs.ModeSettingEdit

suspend fun Repositories.setMainFlagOnAction(enabled: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    // Suspends until the edit is written.
    preferences.dataStore(preferences.context).edit(ModeSettingEdit(preferences, enabled))
}
