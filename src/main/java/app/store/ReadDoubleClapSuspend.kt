/*
 * Returns the first IndexedChunkFlow value at index 14, which isDoubleClapEnabled also passes to
 * readSetting.
 */
package app.store

import app.prefs.AppPreferences
import app.prefs.IndexedChunkFlow
import kotlinx.coroutines.flow.first

suspend fun readDoubleClapSuspend(container: Repositories) =
  (container.settingsDataStore as AppPreferences).let { prefs ->
    IndexedChunkFlow(prefs.dataStore(prefs.context).data, prefs, 14).first()
  }
