/*
 * Every ad call here first checks the stored ad-free flag, and interstitials also check the
 * foreground flag that setForeground keeps. The SDK is started lazily, on the first ad call that
 * gets past those checks. One banner view is kept and moved into whichever container asks for it;
 * setPremium and the no-argument showBanner only toggle its visibility. The interstitial and
 * rewarded calls register a new SDK listener on each call, which ties the events to that call's
 * placement and callbacks.
 */
package app.admanager

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.BannerListener
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import javax.inject.Inject

/**
 * The app's wrapper of the ad SDK (IronSource): the banner, the interstitials (splash and between
 * screens) and the rewarded videos. The ad-free flag (ads removed by purchase) is the app's own and
 * is kept in its preferences across starts.
 *
 * The callbacks are the SDK's events as the callers name them: a placement id for triggered,
 * shown and dismissed, (placement id, price) for paid and (placement id, error code) for failures.
 */
class AdManager @Inject constructor(private val context: Context) {

    /**
     * A private preferences file that holds only the ad-free flag. isAdFree reads it on every
     * call, so setPremium takes effect on the next show without a restart.
     */
    private val prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private var initialized = false

    /** Full-screen ads are shown only while the activity is in the foreground. */
    private var foreground = false

    /**
     * Created by the first showBanner with a container and reused by every later call.
     */
    private var banner: IronSourceBannerLayout? = null

    /**
     * Defaults to false, so ads show until setPremium(true) is stored.
     */
    fun isAdFree(): Boolean = prefs.getBoolean(KEY_ADS_FREE, false)

    fun setPremium(premium: Boolean) {
        prefs.edit().putBoolean(KEY_ADS_FREE, premium).apply()
        // This only hides the banner: setPremium(false) leaves it hidden until a showBanner call
        // runs again.
        if (premium) {
            hideBanner()
        }
    }

    /** Whether personalised ads are allowed (the user's consent choice). */
    fun setAdSettings(personalizedAds: Boolean) {
        IronSource.setConsent(personalizedAds)
    }

    fun initializeAd() {
        if (!initialized) {
            // The flag is set before IronSource.init, so later calls skip init even while init is
            // still running.
            initialized = true
            IronSource.init(context, APP_KEY)
        }
    }

    fun setForeground(foreground: Boolean) {
        // showFullScreen reads this flag. It starts false, so no interstitial shows until it has
        // been set to true.
        this.foreground = foreground
    }

    fun bannerPlacementId(): String = BANNER_PLACEMENT

    fun getInterstitialRewardedId(): String = INTERSTITIAL_REWARDED_PLACEMENT

    fun getRewardedInterstitialId(): String = REWARDED_INTERSTITIAL_PLACEMENT

    /** Shows the banner in [container] unless ads are removed; [onLoaded] runs once it has loaded. */
    fun showBanner(activity: Activity, container: ViewGroup, onLoaded: () -> Any?, onFailed: () -> Any?) {
        // While ad-free there is no SDK work at all, not even init, and neither callback runs.
        if (isAdFree()) {
            return
        }
        initializeAd()
        val view = banner ?: IronSource.createBanner(activity, ISBannerSize.BANNER).also { banner = it }
        // This is an identity check: a view already in this container stays put. Otherwise the
        // view is detached from its old parent first, because a view that has a parent cannot be
        // added to another.
        if (view.parent !== container) {
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
        }
        view.visibility = View.VISIBLE
        // A new listener is set on every call, so onLoaded belongs to the latest showBanner.
        view.setBannerListener(object : BannerListener {
            override fun onBannerAdLoaded() {
                onLoaded()
            }
        })
        IronSource.loadBanner(view, BANNER_PLACEMENT)
    }

    fun hideBanner() {
        banner?.visibility = View.GONE
    }

    fun showBanner() {
        // This neither creates nor loads a banner, so before the first showBanner with a container
        // it does nothing.
        if (!isAdFree()) {
            banner?.visibility = View.VISIBLE
        }
    }

    fun showSplashInterstitial(
        activity: Activity,
        onTriggered: (String) -> Any?,
        onPaid: (String, Number) -> Any?,
        onDismissed: (String) -> Any?,
        onShowed: (String) -> Any?,
        onShowFailed: (String, Number) -> Any?,
        onNextScreen: () -> Any?,
        onLoadFailed: (String, Number) -> Any?,
    ) = showFullScreen(SPLASH_PLACEMENT, onTriggered, onDismissed, onShowed, onNextScreen)

    fun showInterstitialAd(
        activity: Activity,
        onTriggered: (String) -> Any?,
        onPaid: (String, Number) -> Any?,
        onDismissed: (String) -> Any?,
        onShowed: (String) -> Any?,
        onShowFailed: (String, Number) -> Any?,
        onNextScreen: () -> Any?,
        onLoadFailed: (String, Number) -> Any?,
    ) = showFullScreen(INTERSTITIAL_PLACEMENT, onTriggered, onDismissed, onShowed, onNextScreen)

    /**
     * Without ads (removed, or the app in the background) the next screen follows at once;
     * otherwise the interstitial is triggered and shown, and its dismissal leads on.
     */
    private fun showFullScreen(
        placement: String,
        onTriggered: (String) -> Any?,
        onDismissed: (String) -> Any?,
        onShowed: (String) -> Any?,
        onNextScreen: () -> Any?,
    ) {
        // Example: a premium user, or foreground still false, makes onNextScreen run at once, and
        // onTriggered, onShowed and onDismissed never run.
        if (isAdFree() || !foreground) {
            onNextScreen()
            return
        }
        initializeAd()
        // This is reported before the show request, so it is logged even if the SDK then shows
        // nothing.
        onTriggered(placement)
        // This replaces the interstitial listener so the events carry this call's placement. When
        // an ad did show, it is onDismissed that moves the caller on.
        IronSource.setInterstitialListener(object : InterstitialListener {
            override fun onInterstitialAdShowSucceeded() {
                onShowed(placement)
            }

            override fun onInterstitialAdClosed() {
                onDismissed(placement)
            }
        })
        IronSource.showInterstitial(placement)
    }

    /** Shows the rewarded video [adUnitId]; [onClosed] runs when it is closed. */
    fun showRewarded(adUnitId: String, activity: Activity, onClosed: () -> Any?) {
        // Neither rewarded method checks isAdFree or foreground.
        initializeAd()
        // Opening and reward are ignored here; only closing is passed on.
        IronSource.setRewardedVideoListener(object : RewardedVideoListener {
            override fun onRewardedVideoAdOpened() {
            }

            override fun onRewardedVideoAdRewarded(placement: Placement) {
            }

            override fun onRewardedVideoAdClosed() {
                onClosed()
            }
        })
        IronSource.showRewardedVideo(adUnitId)
    }

    /** Shows a rewarded video for an item the user asked to unlock. */
    fun requestRewardedAd(
        activity: Activity,
        onClosed: () -> Any?,
        onShowed: (String) -> Any?,
        onRewarded: (String) -> Any?,
        onPaid: (String, Number) -> Any?,
        onFailed: (String, Number) -> Any?,
    ) {
        initializeAd()
        // This replaces the listener that an earlier rewarded call set.
        IronSource.setRewardedVideoListener(object : RewardedVideoListener {
            override fun onRewardedVideoAdOpened() {
                // Opening is reported under the fixed placement name, while the reward reports the
                // name the SDK sends back.
                onShowed(REWARDED_PLACEMENT)
            }

            override fun onRewardedVideoAdRewarded(placement: Placement) {
                onRewarded(placement.placementName)
            }

            override fun onRewardedVideoAdClosed() {
                onClosed()
            }
        })
        IronSource.showRewardedVideo(REWARDED_PLACEMENT)
    }

    /**
     * The placement names must match the placements configured for the app in the SDK. The
     * preference names must stay unchanged for the stored flag to survive updates.
     */
    companion object {
        private const val PREFERENCES_NAME = "ad_manager"
        private const val KEY_ADS_FREE = "ADS_FREE"
        private const val APP_KEY = "stand-in"
        private const val BANNER_PLACEMENT = "DefaultBanner"
        private const val SPLASH_PLACEMENT = "Splash"
        private const val INTERSTITIAL_PLACEMENT = "DefaultInterstitial"
        private const val REWARDED_PLACEMENT = "DefaultRewardedVideo"
        private const val INTERSTITIAL_REWARDED_PLACEMENT = "InterstitialRewarded"
        private const val REWARDED_INTERSTITIAL_PLACEMENT = "RewardedInterstitial"
    }
}
