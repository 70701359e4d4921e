package app.ads

import kotlinx.coroutines.Dispatchers

import app.analytics.Analytics
import app.analytics.FirebaseEventTracker
import app.analytics.AppVersion

import androidx.lifecycle.MutableLiveData

import app.event.ShowInterstitialAd
import app.event.ShowSplashInterstitialAd
import app.event.StopNavigation
import app.event.UiAction

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.prefs.ServicePreferences
import app.prefs.ServicePreferencesApi
import app.prefs.ThemePreferences

import mapping.ScreenNameMapping

import app.settings.BaseViewModel

import app.store.RepositoryHolder
import app.store.SettingsHolder

class AdController(
    val mainRepository: SettingsHolder,
    val themePreferences: ThemePreferences,
    val screenNameMapping: ScreenNameMapping,
    val analytics: Analytics,
    val settingsRepository: RepositoryHolder,
    val serviceUseCase: ServicePreferencesApi,
    val version: AppVersion,

) : BaseViewModel() {

    companion object {
        /**
         * Taps since the last interstitial, shared by every instance: the screens raise it, an
         * interstitial shown or dismissed sets it to 0, and at 0 availability checks return the
         * caller's action unchanged.
         */
        @JvmField
        var actionCount: Int = 1

        /** Interstitials shown since the last reward; the third one offers the sale reward. */
        @JvmField
        var showCount = 0

        /** Screens passed after an interstitial (or its failure); a dismissed rewarded ad resets it. */
        @JvmField
        var screenCounter = 0
    }

    var privacyPolicyAccepted = false

    var isLoading = false

    var timerDone = false
    var cancelled = false

    var screenName: String = "Splash"
    var nextScreen: UiAction = StopNavigation.instance


    /**
     * Runs before toolbarTitle and adResult are assigned, because properties initialise in
     * declaration order.
     */
    init {
        startSplashCountdown()
        viewModelScope.launch { MainDataCollector(this@AdController).run() }
        viewModelScope.launch { RefreshCollector(this@AdController).run() }
    }

    val toolbarTitle = MutableLiveData<Any>()
    val adResult = app.event.EventLiveData<UiAction>()


    fun onAdDismissed(placementId: String) {
        (serviceUseCase as ServicePreferences).isAdShowing = false
        actionCount = 0
        // True only on the dismissal after exactly the third display; later dismissals report
        // false.
        nextScreen.showSaleReward = showCount == 3
        adResult.value = nextScreen
        analytics.trackInterstitialShow(screenName, placementId)
    }

    /**
     * 广告展示了
     */
    fun onAdDisplayed(placementId: String) {
        showCount++
        actionCount = 0
        (serviceUseCase as ServicePreferences).isAdShowing = true
        analytics.trackInterstitialStart(screenName, placementId)
    }

    fun logScreenEvent(event: String, type: String) {
        viewModelScope.launch { ScreenEventLogger(this@AdController, event, type).run() }
    }

    fun logAdEvent(event: String, type: String) {
        viewModelScope.launch { AdEventLogger(this@AdController, event, type).run() }
    }

    /**
     * 广告触发
     */
    fun logInterstitialTrigger(placementId: String) {
        val tracker = analytics as FirebaseEventTracker
        val count = tracker.dataStore.increment("COUNT_AD_INT_TRIG")
        tracker.logEvent(
            "ad_int_trig",
            mapOf(
                "count" to count,
                "screen_name" to tracker.screenName,
                "to_screen" to screenName,
                "placement_id" to placementId,
            )
        )
    }


    fun resetState() {
        adResult.value = StopNavigation.instance
    }


    /**
     * 检查广告状态
     */
    suspend fun checkAdAvailability(screenPrefix: String, action: UiAction): UiAction {
        // Kept so that onAdDismissed can report this screen and deliver this action once the ad
        // closes.
        screenName = screenPrefix
        nextScreen = action

        val awaitLoad = withContext(Dispatchers.IO) { settingsRepository.fetchAdsAllowed() }

        // The ad is skipped when the repository says so or ads are no longer allowed; otherwise
        // navigation waits for the interstitial.
        return if (awaitLoad || actionCount <= 0) {
            action
        } else {
            ShowInterstitialAd.instance
        }

    }

    /**
     * 检查广告状态
     */
    suspend fun checkSplashAdAvailability(screenPrefix: String, action: UiAction): UiAction {
        screenName = screenPrefix
        nextScreen = action
        val awaitLoad = withContext(Dispatchers.IO) {
            settingsRepository.fetchAdsAllowed()
        }

        return if (awaitLoad || actionCount <= 0) {
            action
        } else {
            // Same rule as checkAdAvailability, but requests the splash interstitial.
            ShowSplashInterstitialAd.instance
        }
    }

    /** The ad SDK's callbacks, under the names the activity's callbacks call. */
    fun onAdDismissedFullScreenContent(placementId: String) = onAdDismissed(placementId)

    fun onAdShowedFullScreenContent(placementId: String) = onAdDisplayed(placementId)

    fun sendAdIntTrig(placementId: String) = logInterstitialTrigger(placementId)

    val preferences: ServicePreferences get() = serviceUseCase as ServicePreferences

    val eventTracker: FirebaseEventTracker get() = analytics as FirebaseEventTracker

    /** Double clap switched on in the settings: reported as the double-clap button. */
    suspend fun onDoubleClapEnabled() {
        analytics.trackDoubleClapButton()
    }

    var isRemoteConfigLoaded = false

    var isSplashFinished = false

    /** Starts the splash countdown; when it ends (at the latest after five seconds) the splash routes on. */
    fun startSplashCountdown() {
        viewModelScope.launch { AdCountdownTask(this@AdController).run() }
    }

    /** Privacy policy accepted (PRIVACY_POLICY_KEY): the splash need not show the policy. */
    fun handleMainDataState(state: Preferences) {
        privacyPolicyAccepted = state[mainRepository.dataStore.privacyPolicyKey] == true
    }

    /** Ads removed by purchase (AD_CANCEL_BUY_KEY): navigation skips the ad checks and the sale offer. */
    fun handleRefresh(state: Preferences) {
        isLoading = state[mainRepository.dataStore.adCancelBuyKey] == true
    }

    /** Keeps the remote-config text (the A/B group) and reports it. */
    fun savePolicyText(text: String) {
        analytics.trackRemoteConfigGroup(text)
        RequestLauncher(this).invoke(text)
    }

    /** Remote config has answered (or failed): the splash countdown may end. */
    fun onRemoteConfigReady() {
        isRemoteConfigLoaded = true
        cancelled = true
    }

}
