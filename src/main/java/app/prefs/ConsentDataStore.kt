package app.prefs

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

class ConsentDataStore(
    private val context: Context
) : MainDataStore {

    private val adCancelBuyKey = stringPreferencesKey("AD_CANCEL_BUY_KEY")
    private val privacyPolicyKey = stringPreferencesKey("PRIVACY_POLICY_KEY")
    private val personalizedAdsKey = stringPreferencesKey("PERSONALIZED_ADS_KEY")
    private val policyTextKey = stringPreferencesKey("POLICY_TEXT")

    private val Context.getDataStore by preferencesDataStore(name = "DATA_STORE_MAIN_NAME")

    /**
     * The delegate opens the store on first access and reuses it, so every read of dataFlow reads
     * the same file.
     */
    val dataFlow get() = context.getDataStore.data
}
