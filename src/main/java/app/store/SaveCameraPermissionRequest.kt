/*
 * Persists the camera permission request flag by running CameraPermissionRequestEdit in the
 * settings store's DataStore, with the caller's value written unchanged.
 */
package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.AppPreferences
import app.prefs.CameraPermissionRequestEdit

suspend fun Repositories.saveCameraPermissionRequest(enabled: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    // DataStore applies edits atomically and one at a time, so concurrent calls cannot interleave.
    preferences.dataStore(preferences.context).edit(CameraPermissionRequestEdit(preferences, enabled))
}
