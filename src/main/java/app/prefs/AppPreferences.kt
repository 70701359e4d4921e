/*
 * Holds the DataStore keys of the "SETTINGS_DATA_STORE" preferences file and writes two of its
 * values. Each stored name is declared first as a String key whose only use here is its name, then
 * again as a typed key that the public fields expose to readers and edit objects. The store comes
 * from a Context extension delegate. Both suspend writers pass an edit object, cast to the
 * transform type, to DataStore's edit, which applies it to a MutablePreferences and commits the
 * result as one atomic write.
 */
package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

class AppPreferences(
    val context: Context,
    private val mainDataStore: MainDataStore
) : AppPreferencesApi {

    /**
     * The names are the stored format: renaming one loses its saved value. What is stored under
     * them has the types of the keys below, which the edits and readers use.
     */
    private val firstServiceStartKey = stringPreferencesKey("FIRST_SERVICE_START")
    private val vibrationOpenKey = stringPreferencesKey("VIBRATION_OPEN")
    private val flashlightOpenKey = stringPreferencesKey("FLASHLIGHT_OPEN")
    private val vibrationAdsShownKey = stringPreferencesKey("VIBRATION_ADS_SHOWED")
    private val flashlightAdsShownKey = stringPreferencesKey("FLASHLIGHT_ADS_SHOWED")
    private val themeAdsShownKey = stringPreferencesKey("THEME_ADS_SHOWED")
    private val microphoneAcceptShownKey = stringPreferencesKey("SHOWN_ACCEPT_MICROPHONE")
    private val cameraAcceptShownKey = stringPreferencesKey("SHOWN_ACCEPT_CAMERA")
    private val storageAcceptShownKey = stringPreferencesKey("SHOWN_ACCEPT_STORAGE")
    private val vibrationAnimationKey = stringPreferencesKey("SHOW_VIBRATION_ANIMATION")
    private val flashlightAnimationKey = stringPreferencesKey("SHOW_FLASHLIGHT_ANIMATION")
    private val cameraPermissionRequestKey = stringPreferencesKey("REQUEST_CAMERA_PERMISSION")
    /**
     * Already an Int key; the matching typed key below only repeats its name and type.
     */
    private val rewardWatchedCountKey = intPreferencesKey("COUNT_REWARD_WATCHED")
    /**
     * Public itself and the only Long key, so no typed copy of it follows below.
     */
    @JvmField val freeAdsRewardTimeKey = longPreferencesKey("FREE_ADS_REWARD_TIME")
    private val doubleClappingKey = stringPreferencesKey("DOUBLE_CLAPPING")
    private val sensitiveAdsRewardKey = stringPreferencesKey("SENSITIVE_ADS_REWARD")
    private val handAnimationKey = stringPreferencesKey("SHOW_HAND_ANIMATION")

    /**
     * The same keys with the types their edits and readers use, each under the stored name above:
     * Boolean, except COUNT_REWARD_WATCHED (Int). FREE_ADS_REWARD_TIME above is a Long key itself.
     */
    @JvmField val firstServiceStartPref = booleanPreferencesKey(firstServiceStartKey.name)
    @JvmField val vibrationOpenPref = booleanPreferencesKey(vibrationOpenKey.name)
    @JvmField val flashlightOpenPref = booleanPreferencesKey(flashlightOpenKey.name)
    @JvmField val vibrationAdsShownPref = booleanPreferencesKey(vibrationAdsShownKey.name)
    @JvmField val flashlightAdsShownPref = booleanPreferencesKey(flashlightAdsShownKey.name)
    @JvmField val themeAdsShownPref = booleanPreferencesKey(themeAdsShownKey.name)
    @JvmField val microphoneAcceptShownPref = booleanPreferencesKey(microphoneAcceptShownKey.name)
    @JvmField val cameraAcceptShownPref = booleanPreferencesKey(cameraAcceptShownKey.name)
    @JvmField val storageAcceptShownPref = booleanPreferencesKey(storageAcceptShownKey.name)
    @JvmField val vibrationAnimationPref = booleanPreferencesKey(vibrationAnimationKey.name)
    @JvmField val flashlightAnimationPref = booleanPreferencesKey(flashlightAnimationKey.name)
    @JvmField val cameraPermissionRequestPref = booleanPreferencesKey(cameraPermissionRequestKey.name)
    @JvmField val rewardWatchedCountPref = intPreferencesKey(rewardWatchedCountKey.name)
    @JvmField val doubleClappingPref = booleanPreferencesKey(doubleClappingKey.name)
    @JvmField val sensitiveAdsRewardPref = booleanPreferencesKey(sensitiveAdsRewardKey.name)
    @JvmField val handAnimationPref = booleanPreferencesKey(handAnimationKey.name)

    /**
     * The delegate belongs to each instance of this class, and DataStore allows one active
     * instance per file name, so one AppPreferences should serve a process.
     */
    private val Context.getSettingsStore by preferencesDataStore(name = "SETTINGS_DATA_STORE")

    /**
     * Returns the store through the given context rather than the stored one; the delegate creates
     * its instance on first access and returns that same store on later calls.
     */
    fun dataStore(context: Context) = context.getSettingsStore

    /** The end of the ad-free time, in millis (FREE_ADS_REWARD_TIME). */
    suspend fun updateDataCaseSuspend(time: Long) {
        // The edit object is cast to DataStore's suspend transform type. The call suspends until
        // the write is committed and rethrows any failure from it.
        dataStore(context).edit(LongSettingEdit(this, time, null) as suspend (MutablePreferences) -> Unit)
    }

    /** SHOWN_ACCEPT_STORAGE. */
    suspend fun saveStorageAcceptShown(shown: Boolean) {
        // Same pattern as updateDataCaseSuspend, with the shown flag handed to the edit object.
        dataStore(context).edit(StorageAcceptShownEdit(this, shown, null) as suspend (MutablePreferences) -> Unit)
    }
}
