/*
 * Reads the chosen music set once, passes it to refreshKeys and saves the result, which with the
 * shown refreshKeys holds only the request's key and name.
 */
package app.store

import app.prefs.MusicSettingsStore
import app.sound.SoundSetting
import kotlinx.coroutines.flow.first

suspend fun chooseMusicSuspend(store: DataStoreRepository, request: SoundSetting) {
  // Reads one snapshot; toSet collapses duplicate ids before the refreshed set replaces stored
  // ids.
  val soundIds = (store.contentDataStore as MusicSettingsStore).musicSetFlow()
    .first()
    .toSet()
  val updatedIds = store.refreshKeys(soundIds, request)
  (store.contentDataStore as MusicSettingsStore).saveMusicSet(updatedIds)
}
