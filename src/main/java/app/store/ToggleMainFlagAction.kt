/*
 * Passes the enabled flag to a FlowEmitF block applied to the settings store.
 */
package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.AppPreferences
import app.prefs.FlowEmitF

suspend fun Repositories.toggleMainFlagAction(enabled: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    // Suspends until the edit is written.
    preferences.dataStore(preferences.context).edit(FlowEmitF(preferences, enabled))
}
