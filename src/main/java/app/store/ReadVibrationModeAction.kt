/*
 * Maps the stored vibration mode string to one of three patterns.
 */
package app.store

import app.prefs.IndexedFlowMapper
import app.prefs.MusicSettingsStore
import kotlinx.coroutines.flow.first

suspend fun Repositories.readVibrationModeAction(): Any? {
    val store = contentDataStore as MusicSettingsStore
    val data = store.dataStore(store.context).data
    // Null or any unlisted mode, flashlight names included, falls back to the short pattern.
    val mode = IndexedFlowMapper(data, store, 2).first() as String?
    return when (mode) {
        "VIBRATION_LONG" -> musicResources.longPattern()
        "VIBRATION_MEDIUM" -> musicResources.mediumPattern()
        else -> musicResources.shortPattern()
    }
}
