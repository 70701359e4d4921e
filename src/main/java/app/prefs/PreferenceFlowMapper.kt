/*
 * Turns each Preferences snapshot from MusicSettingsStore into one value for the downstream
 * collector, chosen by mode: 0 gives the flashlight name, 1 the music set, and any other mode the
 * vibration name.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlowMapper(
    private val downstream: FlowCollector<Any?>,
    private val source: MusicSettingsStore,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value as Preferences
        when (mode) {
            0 -> downstream.emit(value[source.chosenFlashlightKey])
            // Only mode 1 has a fallback; the other modes can emit null.
            1 -> downstream.emit(
                value[source.chosenMusicSetKey]
                    ?: setOf("MUSIC_DEFAULT", "MUSIC_DEFAULT_0")
            )

            else -> downstream.emit(value[source.chosenVibrationKey])
        }
    }

    /** Re-entered by the store continuations (Store*Cont): the same as [emit]. */
    suspend fun dispatch(value: Any?): Any? = emit(value)
}
