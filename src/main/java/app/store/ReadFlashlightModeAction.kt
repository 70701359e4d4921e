/*
 * Maps the stored flashlight mode string to one of three patterns.
 */
package app.store

import app.prefs.IndexedFlowMapper
import app.prefs.MusicSettingsStore
import kotlinx.coroutines.flow.first

suspend fun Repositories.readFlashlightModeAction(): Any? {
    val store = contentDataStore as MusicSettingsStore
    val data = store.dataStore(store.context).data
    // Null or any unlisted mode falls back to the short pattern.
    val mode = IndexedFlowMapper(data, store, 0).first() as String?
    return when (mode) {
        "FLASHLIGHT_LONG" -> musicResources.longPattern()
        "FLASHLIGHT_MEDIUM" -> musicResources.mediumPattern()
        else -> musicResources.shortPattern()
    }
}
