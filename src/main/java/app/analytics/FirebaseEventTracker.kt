/*
 * Sends Firebase Analytics events, attaching a persisted counter, a session number, a sound count
 * and a stored client id to each, and classifies each app start as a first open, a new session,
 * retention or nothing. trackSessionStart loads counters and timestamps from preferences into the
 * data store, picks a SessionState, reports events for it and sets initialized. Every track method
 * bumps its own named counter and goes through logEvent, which merges the shared fields with the
 * caller's params. logEvent and the track methods cast dataStore to AnalyticsDataStoreImpl, so any
 * other AnalyticsDataStore implementation fails with ClassCastException.
 */
package app.analytics

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import app.admanager.AdManager
import app.prefs.AnalyticsDataStore
import app.prefs.AnalyticsDataStoreImpl
import app.session.SessionState
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.TimeUnit

class FirebaseEventTracker(
    val context: Context,
    @JvmField
    val dataStore: AnalyticsDataStore,
    val appVersion: AppVersion,
    val adManager: AdManager
) : Analytics {

    /**
     * Methods without a screenName parameter report this shared mutable value as screen_name, so
     * whatever was last assigned here is what they send.
     */
    var screenName = "Splash"
    /**
     * Set true only at the end of trackSessionStart, whatever session state was chosen, including
     * NONE.
     */
    var initialized = false

    override val isInitialized: Boolean
        get() = initialized

    override fun trackSessionStart() {
        val store = dataStore as AnalyticsDataStoreImpl
        val counts = store.counts
        // Reload every stored counter from preferences
        for (entry in counts.entries) {
            // Only keys already present in counts are refreshed, and a key missing from
            // preferences reads as 0.
            counts[entry.key] = store.settings.prefs.getInt(entry.key, 0)
        }
        store.lastSessionTime = store.settings.prefs.getLong("last_session_time", 0L)
        store.firstStartTime = store.settings.prefs.getLong("first_start_time", 0L)

        // A missing session_number key gives null, which is not 0, so it takes the second branch,
        // where the ?: 1 fallback makes the new number 2 once five minutes have passed.
        val sessionState = when {
            counts["session_number"] == 0 -> {
                store.isNewSession = true
                store.counts["session_number"] = 1
                store.settings.saveInt("session_number", 1)
                store.settings.saveLong("first_start_time", System.currentTimeMillis())
                SessionState.FIRST_OPEN
            }
            counts["session_number"] != 0 -> {
                var state: SessionState? = null
                // Read before the increment below, so it reflects the session number loaded from
                // preferences, not the one this call may write.
                val firstSession = counts["session_number"] == 1
                // A new session starts after at least five minutes since the last one
                if (TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - store.lastSessionTime) >= 5L) {
                    store.isNewSession = true
                    val sessionNumber = (counts["session_number"] ?: 1) + 1
                    store.counts["session_number"] = sessionNumber
                    store.settings.saveInt("session_number", sessionNumber)
                    state = SessionState.SESSION_START
                }
                // Retention is reported between 24 and 48 hours after the first start
                if (firstSession) {
                    // toHours truncates, so 48 h 59 min counts as 48 and is still in range, while
                    // 49 h is not. A firstStartTime of 0 lies far outside the range. Retention is
                    // checked only while the loaded number is 1, so the call that counts the
                    // second session can also report retention.
                    val hours = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - store.firstStartTime)
                    if (hours in 24L until 49L) {
                        state = if (state == SessionState.SESSION_START) {
                            SessionState.SESSION_START_AND_RETENTION
                        } else {
                            SessionState.RETENTION
                        }
                    }
                }
                state ?: SessionState.NONE
            }
            else -> SessionState.NONE
        }

        // Example: an appVersion.name of "1.2.3" becomes the event "v1_2_3". It is sent straight
        // to Firebase without logEvent, so it carries no count, session_number or client_id.
        if (sessionState == SessionState.FIRST_OPEN) {
            val version = appVersion.name.replace('.', '_')
            val versionEventName = "v$version"
            Log.d("3201", "version event = $versionEventName")
            FirebaseAnalytics.getInstance(context).logEvent(versionEventName, null)
            logEvent(
                "ev_first_open",
                mapOf(
                    "count" to store.increment("COUNT_EV_FIRST_OPEN"),
                    "screen_name" to screenName
                )
            )
            trackSessionStartEvent()
        } else if (sessionState == SessionState.SESSION_START) {
            trackSessionStartEvent()
        } else if (sessionState == SessionState.RETENTION) {
            trackRetentionEvent()
        } else if (sessionState == SessionState.SESSION_START_AND_RETENTION) {
            trackSessionStartEvent()
            trackRetentionEvent()
        } else if (sessionState == SessionState.NONE) {
            // do nothing
        }
        initialized = true
    }

    /**
     * The result is session_number (0 if absent), sound_number and client_id, followed by the
     * caller's params, sent as one Bundle and logged verbosely under LOG_TAG.
     */
    override fun logEvent(event: String, params: Map<String, Any>) {
        val store = dataStore as AnalyticsDataStoreImpl

        val map = mutableMapOf<String, Any>()
        map["session_number"] = store.counts["session_number"] ?: 0
        map["sound_number"] = getSoundCount()

        // The stored id, or on the first event a fresh 32-character one, is stored before it is read back
        val generatedId = store.settings.prefs.getString("CLIENT_ID_DATA_KEY", null) ?: (1..32).map {
            (('a'..'z') + ('A'..'Z') + ('0'..'9')).random()
        }.joinToString("")
        // Every call stores the id again, so each event gets the same client_id. apply()
        // updates the in-memory preferences at once, so the read below sees the new id in either
        // branch.
        val editor = store.settings.prefs.edit().putString("CLIENT_ID_DATA_KEY", generatedId)
        if (store.settings.commitSynchronously) {
            editor.commit()
        } else {
            editor.apply()
        }
        map["client_id"] = store.settings.prefs.getString("CLIENT_ID_DATA_KEY", generatedId) ?: generatedId

        // Caller params go in last, so a caller key such as session_number replaces the value set
        // above.
        map.putAll(params)
        // Each map entry becomes a Pair spread into bundleOf, which rejects value types a Bundle
        // cannot hold.
        FirebaseAnalytics.getInstance(context).logEvent(event, bundleOf(*map.toList().toTypedArray()))
        Log.v(LOG_TAG, "Name: $event $map")
    }

    /**
     * The group string is sent both as an event parameter, with a fixed screen_name of "App", and
     * as the AB_user_properties user property.
     */
    override fun trackRemoteConfigGroup(props: String) {
        logEvent(
            "AB_remote_config", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment("COUNT_AB_REMOTE_CONFIG"),
                "screen_name" to "App",
                "group" to props
            )
        )
        FirebaseAnalytics.getInstance(context).setUserProperty("AB_user_properties", props)
        Log.d("3201", "Property = $props")


    }

    /**
     * The failure code goes through as an Int parameter, next to the shared screenName.
     */
    override fun trackInterstitialFail(code: Int, toScreen: String, placementId: String) {
        logEvent(
            "ad_int_fail", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment("COUNT_AD_INT_FAIL"),
                "screen_name" to screenName,
                "to_screen" to toScreen,
                "placement_id" to placementId,
                "code" to code
            )
        )
    }

    /**
     * The price is kept as a Float in the Bundle.
     */
    override fun trackInterstitialPaid(
        placementId: String,
        toScreen: String,
        price: Float
    ) {
        logEvent(
            "ad_int_paid", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment("COUNT_AD_INT_PAID"),
                "screen_name" to screenName,
                "placement_id" to placementId,
                "to_screen" to toScreen,
                "price" to price
            )
        )
    }

    override fun trackInterstitialShow(toScreen: String, placementId: String) {
        logEvent(
            "ad_int_show", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment("COUNT_AD_INT_SHOW"),
                "screen_name" to screenName,
                "to_screen" to toScreen,
                "placement_id" to placementId
            )
        )
    }

    override fun trackInterstitialStart(toScreen: String, placementId: String) {
        logEvent(
            "ad_int_start", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment("COUNT_AD_INT_START"),
                "screen_name" to screenName,
                "to_screen" to toScreen,
                "placement_id" to placementId
            )
        )
    }

    override fun trackCameraButton() {

        logEvent(
            "btn_access_cam", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment(
                    "COUNT_BTN_ACCESS_CAM"
                ),
                "screen_name" to screenName
            )
        )

    }

    override fun trackDoubleClapButton() {
        logEvent(
            "btn_doubleclap", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment(
                    "COUNT_BTN_DOUBLECLAP"
                ),
                "screen_name" to screenName
            )
        )

    }

    override fun trackDoubleClapResponse() {

        logEvent(
            "btn_doubleclap_response", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment(
                    "COUNT_BTN_DOUBLECLAP_RESPONSE"
                ),
                "screen_name" to screenName
            )
        )

    }

    /**
     * The parameter shadows the screenName property, so the caller's value is reported and the
     * stored one is left unchanged.
     */
    override fun trackFlashButton(screenName: String) {
        logEvent(
            "btn_flash", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment(
                    "COUNT_BTN_FLASH"
                ),
                "screen_name" to screenName
            )
        )
    }

    override fun trackMainButton(screenName: String) {

        logEvent(
            "btn_main", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment(
                    "COUNT_BTN_MAIN"
                ),
                "screen_name" to screenName
            )
        )

    }

    override fun trackMainPrankButton(screenName: String) {

        logEvent(
            "btn_main_prank", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment(
                    "COUNT_BTN_MAIN_PRANK"
                ),
                "screen_name" to screenName
            )
        )


    }

    override fun trackToggleFlashButton(screenName: String) {

        logEvent(
            "btn_toggle_flash", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment(
                    "COUNT_BTN_TOGGLE_FLASH"
                ),
                "screen_name" to screenName
            )
        )

    }

    /**
     * isNewSession is set true by trackSessionStart on a first open or a new session. The first
     * call afterwards clears it and logs, and later calls log nothing until trackSessionStart sets
     * it again.
     */
    override fun trackToggleSense(screenName: String) {

        val store = dataStore as AnalyticsDataStoreImpl
        // Reported only once per new session
        if (store.isNewSession) {
            store.isNewSession = false
            logEvent(
                "toggle_sens", mapOf(
                    "count" to store.increment(
                        "COUNT_TOGGLE_SENSE"
                    ),
                    "screen_name" to screenName
                )
            )
        }

    }

    override fun trackToggleVibrationButton(screenName: String) {

        logEvent(
            "btn_toggle_vibration", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment(
                    "COUNT_BTN_TOGGLE_VIBRATION"
                ),
                "screen_name" to screenName
            )
        )


    }

    override fun trackVibrationButton(screenName: String) {

        logEvent(
            "btn_vibration", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment(
                    "COUNT_BTN_VIBRATION"
                ),
                "screen_name" to screenName
            )
        )


    }

    /**
     * If the call throws UninitializedPropertyAccessException, which Kotlin raises when a lateinit
     * property is read before it is set, a bare ERROR_UNINIT_EX event goes straight to Firebase
     * without the shared fields. Any other exception propagates.
     */
    override fun trackResponseEvent() {

        try {
            logEvent(
                "ev_response", mapOf(
                    "count" to (dataStore as AnalyticsDataStoreImpl).increment("COUNT_EV_RESPONSE"),
                    "screen_name" to screenName
                )
            )

        } catch (ex: UninitializedPropertyAccessException) {
            FirebaseAnalytics.getInstance(context).logEvent("ERROR_UNINIT_EX", null)
        }

    }

    /**
     * Called by trackSessionStart for RETENTION and SESSION_START_AND_RETENTION, and each call
     * bumps COUNT_EV_RETENTION.
     */
    fun trackRetentionEvent() {

        logEvent(
            "ev_retention", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment(
                    "COUNT_EV_RETENTION"
                ),
                "screen_name" to screenName
            )
        )
    }

    /**
     * Called by trackSessionStart for FIRST_OPEN, SESSION_START and SESSION_START_AND_RETENTION,
     * each call bumping COUNT_EV_SESSION_START.
     */
    fun trackSessionStartEvent() {

        logEvent(
            "ev_session_start", mapOf(
                "count" to (dataStore as AnalyticsDataStoreImpl).increment(
                    "COUNT_EV_SESSION_START"
                ),
                "screen_name" to screenName
            )
        )
    }

    /**
     * Read from preferences on every event, defaulting to 0 when CURRENT_SOUNDS_COUNT was never
     * stored.
     */
    private fun getSoundCount(): Int {
        return (dataStore as AnalyticsDataStoreImpl).settings.prefs.getInt("CURRENT_SOUNDS_COUNT", 0)
    }

        /**
         * Exposes the same dataStore instance given to the constructor, without a cast.
         */
        override val counters: AnalyticsDataStore get() = dataStore
    /**
     * Each tracker creates its own EventLiveData instance.
     */
    override val screenEvent = app.event.EventLiveData<app.event.ScreenEvent>()

    /**
     * The cast is unchecked at runtime, so null values in params reach logEvent and bundleOf
     * unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    fun trackEvent(event: String, params: Map<String, Any?>) = logEvent(event, params as Map<String, Any>)

    /**
     * Sends only screen_name plus the shared fields from logEvent, with no per-event counter.
     */
    override fun track(name: String) {
        logEvent(name, mapOf("screen_name" to screenName))
    }

    companion object {
        private const val LOG_TAG = "Events"
    }

}
