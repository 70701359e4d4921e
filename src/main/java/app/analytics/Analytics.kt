/*
 * Declares the calls that screens make to record user taps, ad outcomes and session facts. The two
 * default methods route camera-related taps to trackCameraButton, so both log one event.
 */
package app.analytics

/**
 * The app's event log. FirebaseEventTracker is the one implementation; the injector hands it out
 * under this type.
 */
interface Analytics {

    /** True once trackSessionStart has run in this process. */
    val isInitialized: Boolean

    fun trackSessionStart()

    fun logEvent(event: String, params: Map<String, Any>)

    fun trackRemoteConfigGroup(props: String)

    /**
     * The argument order differs among the interstitial calls: the placement id comes first in
     * trackInterstitialPaid but last in Fail, Show and Start, so callers should check which string
     * goes where.
     */
    fun trackInterstitialFail(code: Int, toScreen: String, placementId: String)

    fun trackInterstitialPaid(placementId: String, toScreen: String, price: Float)

    fun trackInterstitialShow(toScreen: String, placementId: String)

    fun trackInterstitialStart(toScreen: String, placementId: String)

    fun trackCameraButton()

    fun trackDoubleClapButton()

    fun trackDoubleClapResponse()

    fun trackFlashButton(screenName: String)

    fun trackMainButton(screenName: String)

    fun trackMainPrankButton(screenName: String)

    fun trackToggleFlashButton(screenName: String)

    fun trackToggleSense(screenName: String)

    fun trackToggleVibrationButton(screenName: String)

    fun trackVibrationButton(screenName: String)

    fun trackResponseEvent()

    /** A tap on a named item; logged under that name. */
    fun track(name: String)

    /** The camera access button ("btn_access_cam"). */
    fun sendBtnAccessCam() = trackCameraButton()

    /** The flashlight asks for the camera permission: the same camera access event. */
    fun logFlashlightPermission() = trackCameraButton()

    /** The counters the events carry. */
    val counters: app.prefs.AnalyticsDataStore

    /** Screen events (InitScreenEvent on a sound list reload). */
    val screenEvent: app.event.EventLiveData<app.event.ScreenEvent>
}
