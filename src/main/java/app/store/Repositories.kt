package app.store

import app.music.MusicResources
import app.prefs.AppPreferencesApi
import app.prefs.ContentStore
import app.prefs.MainDataStore

/**
 * Helpers downcast these properties, so each must hold the concrete store type they expect.
 */
class Repositories(
  val settingsDataStore: AppPreferencesApi,
  val contentDataStore: ContentStore,
  val musicResources: MusicResources,
  val mainDataStore: MainDataStore
) : Repository
