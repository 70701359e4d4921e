package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MusicSettingsStore(
    private val context: Context
) : ContentStore {

    val chosenMusicSetKey = stringSetPreferencesKey("CHOSEN_MUSIC_SET_KEY")
    val chosenVibrationKey = stringPreferencesKey("CHOSEN_VIBRATION_KEY")
    val chosenFlashlightKey = stringPreferencesKey("CHOSEN_FLASHLIGHT_KEY")

    private val Context.getDataStore by preferencesDataStore(name = "DATA_STORE_CONTENT_NAME")

    // Chosen music set, falling back to the default set when none is stored
    val dataFlow: Flow<Any?>
        get() = flow {
            // Mode 1 makes the mapper emit the music set. Each collector of dataFlow starts its
            // own collection of the store.
            context.getDataStore.data.collect(PreferenceFlowMapper(this, this@MusicSettingsStore, 1))
        }

    /**
     * Replaces the whole set. An empty set is stored and read back as empty, not as the default
     * pair.
     */
    suspend fun saveMusicSet(value: Set<String>) {
        context.getDataStore.edit { preferences ->
            preferences[chosenMusicSetKey] = value
        }
    }
}
