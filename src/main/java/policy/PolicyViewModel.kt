/*
 * state holds what the screen shows, and effects carry one-off commands to it. loadConsentState
 * reads the preferences once. observeConsentState keeps the two acceptance flags in step until its
 * job is cancelled. Reads go through the store's dataFlow, and writes go through dataStore.edit.
 * setConsent is the only writer that also updates state itself.
 */
package policy

import androidx.datastore.preferences.core.edit
import app.ads.AdController
import app.analytics.Analytics
import app.prefs.ConsentDataStore
import app.store.SettingsHolder
import find.my.phone.by.clapping.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import privacy.PrivacyPolicyEffect
import privacy.ResetPrivacy

/**
 * The privacy policy screen's logic, run in its owner's scope: the acceptance and the personalised
 * ads choice are kept in the ConsentDataStore (PRIVACY_POLICY_KEY, PERSONALIZED_ADS_KEY).
 */
class PolicyViewModel(
    val adController: AdController,
    @JvmField val analytics: Analytics,
    val scope: CoroutineScope
) : PolicyHost {

    /**
     * Until loadConsentState runs, the screen sees the defaults: nothing accepted and the text
     * null.
     */
    @JvmField
    val state = MutableStateFlow(PolicyState())

    /**
     * With no replay and four extra slots, emit suspends only when a slow collector leaves four
     * effects buffered.
     */
    val effects = MutableSharedFlow<PrivacyPolicyEffect>(extraBufferCapacity = 4)

    /** The job of [observeConsentState]; the screen cancels it when it stops. */
    val jobHolder = JobHolder()

    val settingsHolder: SettingsHolder
        get() = adController.mainRepository

    private val store: ConsentDataStore
        get() = settingsHolder.dataStore

    /**
     * This getter calls store.dataStore(context) again on every access.
     */
    private val dataStore
        get() = store.dataStore(store.context)

    /**
     * Reads the acceptance, the ads choice and the policy text: the saved remote one, else (nothing
     * saved, or the remote config's own default "default", see SplashCallback) the app's.
     */
    suspend fun loadConsentState() {
        val prefs = store.dataFlow.first()
        // A missing key counts as not accepted, just like false.
        val accepted = prefs[store.privacyPolicyKey] == true
        // A saved "default" is treated like a missing text, so both fall back to the bundled
        // string.
        val text = prefs[store.policyTextKey]?.takeUnless { it == "default" }
            ?: store.context.getString(R.string.ui_a_policy_text)
        state.update {
            it.copy(
                isCMBtnNeedAppear = accepted,
                isPolicyBoxChecked = accepted,
                promotionsRefuse = prefs[store.personalizedAdsKey] == false,
                layoutRulesText = text
            )
        }
    }

    /** Follows the stored acceptance while the screen is shown. */
    suspend fun observeConsentState() {
        // collect does not return while the flow is active. The caller must run it in a job that
        // it cancels.
        store.dataFlow.collect { prefs ->
            val accepted = prefs[store.privacyPolicyKey] == true
            state.update { it.copy(isCMBtnNeedAppear = accepted, isPolicyBoxChecked = accepted) }
        }
    }

    /** The "refuse personalised ads" box. */
    suspend fun setConsent(refuse: Boolean) {
        // The stored value is the opposite of the box: checking "refuse" stores false.
        dataStore.edit { it[store.personalizedAdsKey] = !refuse }
        // state changes only after the edit completes. If the edit throws, the box keeps its old
        // value.
        state.update { it.copy(promotionsRefuse = refuse) }
    }

    /** Stores whether the policy is accepted. */
    suspend fun saveAccepted(accepted: Boolean) {
        dataStore.edit { it[store.privacyPolicyKey] = accepted }
    }

    /** Stores the personalised ads choice. */
    suspend fun savePersonalizedAds(allowed: Boolean) {
        dataStore.edit { it[store.personalizedAdsKey] = allowed }
    }

    /** The acceptance is withdrawn; the policy is shown again ([ResetPrivacy]). */
    suspend fun clearConsent(showDialog: Boolean) {
        // The write finishes before ResetPrivacy is emitted.
        saveAccepted(false)
        effects.emit(ResetPrivacy)
    }

    suspend fun refreshConsent() = loadConsentState()

    class JobHolder {
        // This starts as a fresh Job and is replaced with the one running observeConsentState.
        var job: Job = Job()
    }
}
