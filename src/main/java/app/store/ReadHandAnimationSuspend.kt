/*
 * Returns the first IndexedChunkFlow value at index 16, which shouldShowHandAnimation also passes
 * to readSetting.
 */
package app.store

import app.prefs.AppPreferences
import app.prefs.IndexedChunkFlow
import kotlinx.coroutines.flow.first

suspend fun readHandAnimationSuspend(container: Repositories) =
  (container.settingsDataStore as AppPreferences).let { prefs ->
    IndexedChunkFlow(prefs.dataStore(prefs.context).data, prefs, 16).first()
  }
