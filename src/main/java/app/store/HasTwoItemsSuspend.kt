/*
 * True only when the first emitted music set holds exactly two entries.
 */
package app.store

import app.prefs.MusicSettingsStore
import kotlinx.coroutines.flow.first

suspend fun HasTwoItemsSuspend(store: DataStoreRepository) =
  (store.contentDataStore as MusicSettingsStore).musicSetFlow()
    .first()
    .size == 2
