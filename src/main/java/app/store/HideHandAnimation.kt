/*
 * Clears the hand animation flag by passing a HandAnimationEdit to the settings DataStore's edit.
 * settingsDataStore must be an AppPreferences, or the cast throws.
 */
package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.AppPreferences
import app.prefs.HandAnimationEdit

/** SHOW_HAND_ANIMATION = false: the hand has shown the sensitivity bar. */
suspend fun Repositories.hideHandAnimation() {
    val preferences = settingsDataStore as AppPreferences
    // Takes no value, so the edit object alone decides what is written.
    preferences.dataStore(preferences.context).edit(HandAnimationEdit(preferences))
}
