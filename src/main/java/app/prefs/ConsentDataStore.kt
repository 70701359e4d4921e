package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow

class ConsentDataStore(
    val context: Context
) : MainDataStore {

    @JvmField val adCancelBuyKey = booleanPreferencesKey("AD_CANCEL_BUY_KEY")
    @JvmField val privacyPolicyKey = booleanPreferencesKey("PRIVACY_POLICY_KEY")
    @JvmField val personalizedAdsKey = booleanPreferencesKey("PERSONALIZED_ADS_KEY")
    @JvmField val policyTextKey = stringPreferencesKey("POLICY_TEXT")

    private val Context.getDataStore by preferencesDataStore(name = "DATA_STORE_MAIN_NAME")

    /**
     * The delegate opens the store on first access and reuses it, so every read of dataFlow reads
     * the same file.
     */
    val dataFlow get() = context.getDataStore.data

    /** The same data, as the ad controller's collectors call it. */
    fun dataFlow() = dataFlow

    fun dataStore(context: Context) = context.getDataStore

    /** Whether ads were removed by purchase (AD_CANCEL_BUY_KEY), as IndexedMapFlow variant 0. */
    @Suppress("UNCHECKED_CAST")
    fun ReadSettingsSuspend(): Flow<Boolean> = IndexedMapFlow(dataFlow, this, 0) as Flow<Boolean>

    /** The same purchase flag under the name SettingsLoader reads. */
    fun stopOnClapEnabled(): Flow<Boolean> = ReadSettingsSuspend()

    /** The consent store's values one by one, as HomeViewModel reads them (variant 1: the policy acceptance). */
    fun indexedMapFlow(): Flow<Any?> = IndexedMapFlow(dataFlow, this, 1) as Flow<Any?>
}
