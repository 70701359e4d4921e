/*
 * Returns the first IndexedChunkFlow value at index 2, which isVibrateOnClapEnabled also passes to
 * readSetting.
 */
package app.store

import app.prefs.AppPreferences
import app.prefs.IndexedChunkFlow
import kotlinx.coroutines.flow.first

suspend fun readVibrationOpenSuspend(container: Repositories) =
  (container.settingsDataStore as AppPreferences).let { prefs ->
    IndexedChunkFlow(prefs.dataStore(prefs.context).data, prefs, 2).first()
  }
