/*
 * Keeps the chosen music set, vibration and flashlight in the "DATA_STORE_CONTENT_NAME" DataStore.
 * Reads go through dataFlow, which relays each Preferences snapshot to a PreferenceFlowMapper in
 * mode 1, so it emits the music set or its default; musicSetFlow narrows that to Set<String>.
 * Writes call edit, either with a lambda or with a cast edit object.
 */
package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.MutablePreferences

class MusicSettingsStore(
    val context: Context
) : ContentStore {

    val chosenMusicSetKey = stringSetPreferencesKey("CHOSEN_MUSIC_SET_KEY")
    val chosenVibrationKey = stringPreferencesKey("CHOSEN_VIBRATION_KEY")
    val chosenFlashlightKey = stringPreferencesKey("CHOSEN_FLASHLIGHT_KEY")

    private val Context.getDataStore by preferencesDataStore(name = "DATA_STORE_CONTENT_NAME")

    // Chosen music set, falling back to the default set when none is stored
    val dataFlow: Flow<Any?>
        get() = flow {
            // Each collection of dataFlow starts a fresh collect on the store. A snapshot without
            // CHOSEN_MUSIC_SET_KEY emits the two-name default set.
            context.getDataStore.data.collect(PreferenceFlowMapper(this, this@MusicSettingsStore, 1))
        }

    suspend fun saveMusicSet(value: Set<String>) {
        // The given set replaces the stored one whole rather than merging with it.
        context.getDataStore.edit { preferences ->
            preferences[chosenMusicSetKey] = value
        }
    }

    fun dataStore(context: Context) = context.getDataStore

    /** The chosen music set (see [dataFlow]). */
    @Suppress("UNCHECKED_CAST")
    fun musicSetFlow(): Flow<Set<String>> = dataFlow.map { it as Set<String> }

    /** Stores the chosen flashlight pattern (CHOSEN_FLASHLIGHT_KEY). */
    suspend fun saveFlashlight(name: String) {
        context.getDataStore.edit(ChosenFlashlightEdit(this, name, null) as suspend (MutablePreferences) -> Unit)
    }

    /** Stores the chosen vibration (CHOSEN_VIBRATION_KEY). */
    suspend fun saveVibration(name: String) {
        context.getDataStore.edit(ChosenVibrationEdit(this, name, null) as suspend (MutablePreferences) -> Unit)
    }
}
