package app.ads

import ab.h0_2

import app.analytics.Analytics
import app.analytics.FirebaseEventTracker
import analytics.VersionInfo

import androidx.lifecycle.e0_2

import app.event.ShowInterstitialAd
import app.event.ShowSplashInterstitialAd
import app.event.StopNavigation
import app.event.UiAction

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.prefs.ServicePreferences
import app.prefs.ServicePreferencesApi
import app.prefs.ThemePreferences
import app.prefs.UsageCounter

import screens.ScreenNameMapping

import app.settings.BaseViewModel

import app.store.RepositoryHolder
import app.store.SettingsHolder

class AdController(
    val mainRepository: SettingsHolder,
    val themePreferences: ThemePreferences,
    val screenNameMapping: ScreenNameMapping,
    val analytica: Analytics,
    val settingsRepository: RepositoryHolder,
    val serviceUseCase: ServicePreferencesApi,
    val version: VersionInfo,

) : BaseViewModel() {

    companion object {
        /**
         * Shared by every instance. This class only ever lowers it to 0, after which availability
         * checks return the caller's action unchanged.
         */
        var adsAllowed: Int = 1
    }

    var interstitialLoaded = false

    var isLoading = false

    var timerDone = false
    var cancelled = false
    var showCount = 0

    var screenName: String = "Splash"
    var adState: UiAction = StopNavigation.instance


    /**
     * Runs before loadingState and adResult are assigned, because properties initialise in
     * declaration order.
     */
    init {
        loadAdsConfig()
        viewModelScope.launch { MainDataCollector(this@AdController).run() }
        viewModelScope.launch { RefreshCollector(this@AdController).run() }
    }

    val loadingState = e0_2()
    val adResult = e0_2()


    fun onAdDismissed(placementId: String) {
        (serviceUseCase as ServicePreferences).stateLoaded = false
        adsAllowed = 0
        // True only on the dismissal after exactly the third display; later dismissals report
        // false.
        adState.thirdAdShown = showCount == 3
        adResult.f(adState)
        analytica.trackInterstitialShow(screenName, placementId)
    }

    /**
     * 广告展示了
     */
    fun onAdDisplayed(placementId: String) {
        showCount++
        adsAllowed = 0
        (serviceUseCase as ServicePreferences).stateLoaded = true
        analytica.trackInterstitialStart(screenName, placementId)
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
        val tracker = analytica as FirebaseEventTracker
        val count = (tracker.usageCounter as UsageCounter).getCount("COUNT_AD_INT_TRIG")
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
        adResult.f(StopNavigation.instance)
    }


    /**
     * 检查广告状态
     */
    suspend fun checkAdAvailability(screenPrefix: String, action: UiAction): UiAction {
        // Kept so that onAdDismissed can report this screen and deliver this action once the ad
        // closes.
        screenName = screenPrefix
        adState = action

        val awaitLoad = withContext(h0_2.c) { settingsRepository.fetchAdsAllowed() }

        // The ad is skipped when the repository says so or ads are no longer allowed; otherwise
        // navigation waits for the interstitial.
        return if (awaitLoad || adsAllowed <= 0) {
            action
        } else {
            ShowInterstitialAd.instance
        }

    }

    /**
     * 检查广告状态
     */
    suspend fun checkRewardedAvailability(screenPrefix: String, action: UiAction): UiAction {
        screenName = screenPrefix
        adState = action
        val awaitLoad = withContext(h0_2.c) {
            settingsRepository.fetchAdsAllowed()
        }

        return if (awaitLoad || adsAllowed <= 0) {
            action
        } else {
            // Same rule as checkAdAvailability, but requests the splash interstitial.
            ShowSplashInterstitialAd.instance
        }
    }

}
