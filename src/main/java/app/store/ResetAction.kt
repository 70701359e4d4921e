package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.AppPreferences
import app.prefs.ResetFlagEdit

suspend fun Repositories.resetAction() {
    val preferences = settingsDataStore as AppPreferences
    // Takes no value, so the edit object alone decides what is written.
    preferences.dataStore(preferences.context).edit(ResetFlagEdit(preferences))
}
