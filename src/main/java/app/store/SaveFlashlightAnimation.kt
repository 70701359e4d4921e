/*
 * Writes the flashlight animation flag to the settings store through FlashlightAnimationEdit, with
 * enabled handed to the edit as given.
 */
package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.AppPreferences
import app.prefs.FlashlightAnimationEdit

suspend fun Repositories.saveFlashlightAnimation(enabled: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    // Suspends until the edit is persisted; the cast fails for any other store type.
    preferences.dataStore(preferences.context).edit(FlashlightAnimationEdit(preferences, enabled))
}
