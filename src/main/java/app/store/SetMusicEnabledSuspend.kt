/*
 * Forwards the enabled flag to saveStorageAcceptShown on the settings store.
 */
package app.store

import app.prefs.AppPreferences

suspend fun SetMusicEnabledSuspend(container: Repositories, enabled: Boolean) {
  (container.settingsDataStore as AppPreferences).saveStorageAcceptShown(enabled)
}
