/*
 * Updates the chosen music set according to whether the request's key is already in it.
 */
package app.store

import app.prefs.MusicSettingsStore
import app.sound.SoundSetting
import kotlinx.coroutines.flow.first

suspend fun chooseTrackSuspend(store: DataStoreRepository, request: SoundSetting) {
  val activeKeys = (store.contentDataStore as MusicSettingsStore).musicSetFlow()
    .first()
    .toSet()
  // A key already stored goes to addKey, a missing key to refreshKeys; either result replaces the
  // set.
  val updatedKeys = if (request.key in activeKeys) {
    // Example: stored {A, B} with a request of key A and name C gives {A, B, C}; a request of key
    // D gives {D, C}.
    store.addKey(activeKeys, request)
  } else {
    store.refreshKeys(activeKeys, request)
  }
  (store.contentDataStore as MusicSettingsStore).saveMusicSet(updatedKeys)
}
