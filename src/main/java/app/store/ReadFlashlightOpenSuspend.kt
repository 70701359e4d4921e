/*
 * Returns the first IndexedChunkFlow value at index 10, which isTorchEnabled also passes to
 * readSetting.
 */
package app.store

import app.prefs.AppPreferences
import app.prefs.IndexedChunkFlow
import kotlinx.coroutines.flow.first

suspend fun readFlashlightOpenSuspend(container: Repositories) =
  (container.settingsDataStore as AppPreferences).let { prefs ->
    IndexedChunkFlow(prefs.dataStore(prefs.context).data, prefs, 10).first()
  }
