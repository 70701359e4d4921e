/*
 * Maps each Preferences snapshot to an Int category for one content key and sends it downstream.
 * The value is the one stored under that key as an Int, or else a built-in default.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class SoundCategoryResolver(
    private val downstream: FlowCollector<Any?>,
    private val key: String,
    private val source: MusicSettingsStore
) : FlowCollector<Any?> {
    /**
     * For example, "MUSIC_BELLS_0" with nothing stored emits 2, "VIBRATION_SHORT" emits 1, an
     * unlisted key emits 0, and a stored 0 emits 0 for any key.
     */
    override suspend fun emit(value: Any?) {
        value as Preferences

        // A stored value wins; otherwise each content key has a built-in default
        val category = value[intPreferencesKey(key)] ?: when (key) {
            "VIBRATION_SHORT", "MUSIC_DEFAULT", "FLASHLIGHT_SHORT", "MUSIC_DEFAULT_0" -> 1
            "MUSIC_RINGTONE_0",
            "MUSIC_BELLS_0",
            "PRANK_MUSIC_SIREN_0",
            "PRANK_MUSIC_LAUGHING",
            "PRANK_MUSIC_MONSTER_0",
            "PRANK_MUSIC_LAUGHING_0",
            "PRANK_MUSIC_BURP_0",
            "PRANK_MUSIC_MEOW_0",
            "PRANK_MUSIC_WOOF_0",
            "MUSIC_SPACE_0",
            "PRANK_MUSIC_SCREAM_0",
            "PRANK_MUSIC_INDECENT_0",
            "MUSIC_8BIT_0" -> 2
            else -> 0
        }

        downstream.emit(category)
    }

    /** Re-entered by the resolver's continuation (KeyedEmitCont): the same as [emit]. */
    suspend fun dispatch(value: Any?): Any? = emit(value)
}
