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
     * The names are the stored format: renaming one loses its saved value. Each key has the type
     * its edits write: Boolean, except COUNT_REWARD_WATCHED (Int) and FREE_ADS_REWARD_TIME (Long).
     */
    @JvmField val firstServiceStartKey = booleanPreferencesKey("FIRST_SERVICE_START")
    @JvmField val vibrationOpenKey = booleanPreferencesKey("VIBRATION_OPEN")
    @JvmField val flashlightOpenKey = booleanPreferencesKey("FLASHLIGHT_OPEN")
    @JvmField val vibrationAdsShownKey = booleanPreferencesKey("VIBRATION_ADS_SHOWED")
    @JvmField val flashlightAdsShownKey = booleanPreferencesKey("FLASHLIGHT_ADS_SHOWED")
    @JvmField val themeAdsShownKey = booleanPreferencesKey("THEME_ADS_SHOWED")
    @JvmField val microphoneAcceptShownKey = booleanPreferencesKey("SHOWN_ACCEPT_MICROPHONE")
    @JvmField val cameraAcceptShownKey = booleanPreferencesKey("SHOWN_ACCEPT_CAMERA")
    @JvmField val storageAcceptShownKey = booleanPreferencesKey("SHOWN_ACCEPT_STORAGE")
    @JvmField val vibrationAnimationKey = booleanPreferencesKey("SHOW_VIBRATION_ANIMATION")
    @JvmField val flashlightAnimationKey = booleanPreferencesKey("SHOW_FLASHLIGHT_ANIMATION")
    @JvmField val cameraPermissionRequestKey = booleanPreferencesKey("REQUEST_CAMERA_PERMISSION")
    @JvmField val rewardWatchedCountKey = intPreferencesKey("COUNT_REWARD_WATCHED")
    @JvmField val freeAdsRewardTimeKey = longPreferencesKey("FREE_ADS_REWARD_TIME")
    @JvmField val doubleClappingKey = booleanPreferencesKey("DOUBLE_CLAPPING")
    @JvmField val sensitiveAdsRewardKey = booleanPreferencesKey("SENSITIVE_ADS_REWARD")
    @JvmField val handAnimationKey = booleanPreferencesKey("SHOW_HAND_ANIMATION")

    /**
     * A separate file from the main and content stores; its name must stay fixed for saved
     * settings to be found.
     */
    private val Context.getSettingsStore by preferencesDataStore(name = "SETTINGS_DATA_STORE")

    fun dataStore(context: Context) = context.getSettingsStore

    /** The end of the ad-free time, in millis (FREE_ADS_REWARD_TIME). */
    suspend fun updateDataCaseSuspend(time: Long) {
        dataStore(context).edit(LongSettingEdit(this, time, null) as suspend (MutablePreferences) -> Unit)
    }

    /** SHOWN_ACCEPT_STORAGE, through the FlowEmitK edit. */
    suspend fun FlowEmitK(shown: Boolean) {
        dataStore(context).edit(FlowEmitK(this, shown, null) as suspend (MutablePreferences) -> Unit)
    }
}
