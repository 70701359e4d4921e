package app.store

import app.prefs.AppPreferences
import app.prefs.FlagSettingEdit
import app.prefs.MicrophoneAcceptShownEdit
import app.prefs.CameraAcceptShownEdit

/*
 * The writes the settings view model (app/settings) makes on the repository, under the names it
 * calls them by; each writes one key of the settings store.
 */

/** VIBRATION_OPEN. */
suspend fun Repositories.applyMainFlag(enabled: Boolean) = applyMainFlagAction(enabled)

/** FLASHLIGHT_OPEN. */
suspend fun Repositories.clearMainFlag(enabled: Boolean) = clearMainFlagAction(enabled)

/** SHOW_FLASHLIGHT_ANIMATION. */
suspend fun Repositories.commitMainFlagState(enabled: Boolean) = commitMainFlagAction(enabled)

/** REQUEST_CAMERA_PERMISSION. */
suspend fun Repositories.notifyFlag(enabled: Boolean) = applyFlagAction(enabled)

/** SHOW_HAND_ANIMATION = false: the hand has shown the sensitivity bar. */
suspend fun Repositories.resetCount() = resetAction()

/** SHOWN_ACCEPT_STORAGE. */
suspend fun Repositories.setMusicEnabledSuspend(shown: Boolean) = SetMusicEnabledSuspend(this, shown)

/** DOUBLE_CLAPPING. */
suspend fun Repositories.saveSettingsFlag(enabled: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    preferences.dataStore(preferences.context).edit(FlagSettingEdit(preferences, enabled, null))
}

/** SHOWN_ACCEPT_MICROPHONE. */
suspend fun Repositories.clearSensitiveData(shown: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    preferences.dataStore(preferences.context).edit(MicrophoneAcceptShownEdit(preferences, shown, null))
}

/** SHOWN_ACCEPT_CAMERA. */
suspend fun Repositories.setHiddenFlag(shown: Boolean) {
    val preferences = settingsDataStore as AppPreferences
    preferences.dataStore(preferences.context).edit(CameraAcceptShownEdit(preferences, shown, null))
}
