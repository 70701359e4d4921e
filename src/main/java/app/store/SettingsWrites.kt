/*
 * Gives the settings view model one write per key. Three of the writes build an edit lambda over
 * AppPreferences and run it through DataStore's edit, suspending until the value is stored.
 * saveStorageAcceptShown instead hands its value straight to SetMusicEnabledSuspend along with
 * this repository.
 */
package app.store

import app.prefs.AppPreferences
import app.prefs.DoubleClapEdit
import app.prefs.MicrophoneAcceptShownEdit
import app.prefs.CameraAcceptShownEdit

/*
 * The writes the settings view model (app/settings) makes on the repository; each writes one key
 * of the settings store.
 */

/** SHOWN_ACCEPT_STORAGE. */
suspend fun Repositories.saveStorageAcceptShown(shown: Boolean) = SetMusicEnabledSuspend(this, shown)

/** DOUBLE_CLAPPING. */
suspend fun Repositories.saveDoubleClap(enabled: Boolean) {
    // The cast throws ClassCastException if settingsDataStore is not AppPreferences; the two
    // writes below share that precondition.
    val preferences = settingsDataStore as AppPreferences
    preferences.dataStore(preferences.context).edit(DoubleClapEdit(preferences, enabled, null))
}

/** SHOWN_ACCEPT_MICROPHONE. */
suspend fun Repositories.saveMicrophoneAcceptShown(shown: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    preferences.dataStore(preferences.context).edit(MicrophoneAcceptShownEdit(preferences, shown, null))
}

/** SHOWN_ACCEPT_CAMERA. */
suspend fun Repositories.saveCameraAcceptShown(shown: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    preferences.dataStore(preferences.context).edit(CameraAcceptShownEdit(preferences, shown, null))
}
