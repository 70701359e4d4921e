/*
 * Writes the vibration answer flag to the settings store through VibrationOpenEdit, suspending
 * until DataStore has persisted it.
 */
package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.AppPreferences
import app.prefs.VibrationOpenEdit

suspend fun Repositories.saveVibrationOpen(enabled: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    // The edit is atomic; the cast throws unless settingsDataStore is AppPreferences.
    preferences.dataStore(preferences.context).edit(VibrationOpenEdit(preferences, enabled))
}
