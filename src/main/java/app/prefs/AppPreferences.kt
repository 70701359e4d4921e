package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

class AppPreferences(
    private val context: Context,
    private val mainDataStore: MainDataStore
) : AppPreferencesApi {

    /**
     * The names are the stored format: renaming one loses its saved value. All are strings except
     * COUNT_REWARD_WATCHED, an int; changing a type breaks reading stored values.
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
    private val rewardWatchedCountKey = intPreferencesKey("COUNT_REWARD_WATCHED")
    private val freeAdsRewardTimeKey = stringPreferencesKey("FREE_ADS_REWARD_TIME")
    private val doubleClappingKey = stringPreferencesKey("DOUBLE_CLAPPING")
    private val sensitiveAdsRewardKey = stringPreferencesKey("SENSITIVE_ADS_REWARD")
    private val handAnimationKey = stringPreferencesKey("SHOW_HAND_ANIMATION")

    /**
     * A separate file from the main and content stores; its name must stay fixed for saved
     * settings to be found.
     */
    private val Context.getSettingsStore by preferencesDataStore(name = "SETTINGS_DATA_STORE")
}
