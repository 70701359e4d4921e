/*
 * Stores whether the flashlight answer is on, by running FlashlightOpenEdit against the settings
 * store's DataStore.
 */
package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.AppPreferences
import app.prefs.FlashlightOpenEdit

suspend fun Repositories.saveFlashlightOpen(enabled: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    // The caller's value is passed on unchanged; suspends until DataStore persists the edit.
    preferences.dataStore(preferences.context).edit(FlashlightOpenEdit(preferences, enabled))
}
