/*
 * Reads the settings store's value at index 3 once; casting settingsDataStore to AppPreferences
 * throws ClassCastException for any other store type.
 */
package app.store

import app.prefs.AppPreferences
import app.prefs.IndexedChunkFlow
import kotlinx.coroutines.flow.first

suspend fun Repositories.readMicrophoneAcceptShown(): Any? {
    val preferences = settingsDataStore as AppPreferences
    val data = preferences.dataStore(preferences.context).data
    // first() takes only the current value; later changes are not observed here.
    return IndexedChunkFlow(data, preferences, 3).first()
}
