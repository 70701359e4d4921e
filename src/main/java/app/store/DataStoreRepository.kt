/*
 * Every read and write casts contentDataStore to MusicSettingsStore and goes through its
 * DataStore. getState takes the first value KeyedFlowMapper yields for a name, and writeValue
 * applies a NamedIntSettingEdit. The choose functions combine these with the set helpers;
 * chooseMusic and chooseFlashlight forward to top-level suspend functions.
 */
package app.store

import app.prefs.ContentStore
import app.prefs.KeyedFlowMapper
import app.prefs.MusicSettingsStore
import app.prefs.NamedIntSettingEdit
import app.sound.SoundSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * The content store as the sounds code uses it: each content name has an int state under its own
 * name (0 locked, 1 chosen, 2 available; defaults in SoundCategoryResolver), and the chosen music
 * is a set of names (CHOSEN_MUSIC_SET_KEY).
 */
class DataStoreRepository(val contentDataStore: ContentStore) {

    /** The state stored under [name]. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getState(name: String): Number {
        val store = contentDataStore as MusicSettingsStore
        // first() takes one value and stops collecting; a null or non-number value makes the cast
        // throw.
        return (KeyedFlowMapper(store.dataStore(store.context).data, name, store) as Flow<Any?>).first() as Number
    }

    suspend fun writeValue(name: String, value: Int) {
        val store = contentDataStore as MusicSettingsStore
        store.dataStore(store.context).edit(NamedIntSettingEdit(name, value, null))
    }

    suspend fun setValue(name: String, value: Int) = writeValue(name, value)

    /** The chosen music becomes just this setting (its category key and its name). */
    fun refreshKeys(keys: Set<String>, setting: SoundSetting): Set<String> = setOf(setting.key, setting.name)

    /** This setting's name joins the chosen music of its category. */
    fun addKey(keys: Set<String>, setting: SoundSetting): Set<String> = keys + setting.name

    suspend fun chooseMusic(setting: SoundSetting) = chooseMusicSuspend(this, setting)

    /** A flashlight pattern becomes the chosen one. */
    suspend fun chooseFlashlight(setting: SoundSetting) = chooseFlashlightSuspend(this, setting)

    /** A vibration pattern becomes the chosen one (CHOSEN_VIBRATION_KEY, state 1; the unlocked others 2). */
    suspend fun chooseVibration(setting: SoundSetting) {
        for (length in listOf("VIBRATION_SHORT", "VIBRATION_MEDIUM", "VIBRATION_LONG")) {
            // The chosen name is skipped, and locked lengths stay 0. Example: choosing
            // VIBRATION_LONG from 1, 0, 2 leaves 2, 0, 1.
            if (length != setting.name && getState(length).toInt() != 0) {
                writeValue(length, 2)
            }
        }
        (contentDataStore as MusicSettingsStore).saveVibration(setting.name)
        // Written after saveVibration, so the chosen name ends at 1 even if it was 0.
        writeValue(setting.name, 1)
    }
}
