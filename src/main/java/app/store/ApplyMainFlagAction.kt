package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.AppPreferences
import app.prefs.FlowEmitD

suspend fun Repositories.applyMainFlagAction(enabled: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    // The edit is atomic; the cast throws unless settingsDataStore is AppPreferences.
    preferences.dataStore(preferences.context).edit(FlowEmitD(preferences, enabled))
}
