package app.store

import app.prefs.AppPreferences
import app.prefs.ConsentDataStore
import app.prefs.IndexedChunkFlow
import kotlinx.coroutines.flow.first

// Falls back to the stored setting only when the main store reports false.
suspend fun CheckSettingsSuspend(container: Repositories): Boolean =
  (container.mainDataStore as ConsentDataStore).ReadSettingsSuspend()
    .first() || (container.settingsDataStore as AppPreferences).let { prefs ->
      IndexedChunkFlow(prefs.dataStore(prefs.context).data, prefs, 12).first() as Boolean
    }
