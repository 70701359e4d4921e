/*
 * Counts app events in memory, one Int per name, and saves each new count through AppSettings as
 * soon as it changes. The map starts with every listed name at zero in a fixed insertion order,
 * and increment and incrementCount are its write path. Session and first-start times are held here
 * only in memory, through their property wrappers.
 */
package app.prefs

import app.settings.AppSettings

class UsageCounter(val settings: AppSettings) : UsageCounterApi {

    var countsLoaded = false
    var firstTimestamp = 0L
    var lastTimestamp = 0L

    /**
     * Insertion order is kept, so iteration lists the names as written here. Keys outside this
     * list are appended on their first increment.
     */
    val counts = linkedMapOf<String, Int>(
        "COUNT_AB_REMOTE_CONFIG" to 0,
        "COUNT_BTN_MAIN" to 0,
        "COUNT_BTN_MAIN_PRANK" to 0,
        "COUNT_BTN_MAIN_CATEGORY" to 0,
        "COUNT_BTN_MAIN_CATEGORY_SOUND" to 0,
        "COUNT_BTN_SETTINGS" to 0,
        "COUNT_BTN_HOME" to 0,
        "COUNT_BTN_VIBRATION" to 0,
        "COUNT_BTN_FLASH" to 0,
        "COUNT_BTN_THEMES" to 0,
        "COUNT_EV_OPEN" to 0,
        "COUNT_EV_RESPONSE" to 0,
        "COUNT_BTN_BACK" to 0,
        "COUNT_BTN_TOGGLE_RESPONSE" to 0,
        "COUNT_BTN_TOGGLE_VIBRATION" to 0,
        "COUNT_BTN_TOGGLE_FLASH" to 0,
        "COUNT_BTN_TOGGLE_ENERGY" to 0,
        "COUNT_BTN_ACCESS_MIC" to 0,
        "COUNT_BTN_ACCESS_CAM" to 0,
        "COUNT_BTN_ACCESS_STR" to 0,
        "COUNT_EV_ACCESS_MIC" to 0,
        "COUNT_EV_ACCESS_CAM" to 0,
        "COUNT_EV_ACCESS_STR" to 0,
        "COUNT_EV_PURCHASE" to 0,
        "COUNT_EV_FIRST_OPEN" to 0,
        "COUNT_EV_SESSION_START" to 0,
        "COUNT_BTN_POLICY" to 0,
        "COUNT_AD_OFFER_SHOW" to 0,
        "COUNT_AD_OFFER_SKIPPED" to 0,
        "COUNT_AD_OFFER_ACCEPTED" to 0,
        "COUNT_EV_RATING" to 0,
        "COUNT_EV_RETENTION" to 0,
        "COUNT_AD_BAN_START" to 0,
        "COUNT_AD_INT_TRIG" to 0,
        "COUNT_AD_INT_START" to 0,
        "COUNT_AD_INT_SHOW" to 0,
        "COUNT_AD_INT_FAIL" to 0,
        "COUNT_AD_REW_START" to 0,
        "COUNT_AD_REW_SHOW" to 0,
        "COUNT_AD_REW_FAIL" to 0,
        "COUNT_AD_INTERREW_START" to 0,
        "COUNT_AD_INTERREW_SHOW" to 0,
        "session_number" to 0,
        "COUNT_AD_BAN_PAID" to 0,
        "COUNT_AD_INT_PAID" to 0,
        "COUNT_AD_INTREW_PAID" to 0,
        "COUNT_AD_REW_PAID" to 0,
        "COUNT_TOGGLE_SENSE" to 0,
        "COUNT_TUTORIAL_START" to 0,
        "COUNT_TUTORIAL_FINISH" to 0,
        "COUNT_TUTORIAL_SKIP" to 0,
        "COUNT_BTN_SHOP" to 0,
        "COUNT_EV_MAIN_SCREEN" to 0,
        "COUNT_BTN_MORE" to 0,
        "COUNT_BTN_MARK" to 0,
        "COUNT_BTN_DOUBLECLAP" to 0,
        "COUNT_BTN_DOUBLECLAP_RESPONSE" to 0
    )

    override fun increment(key: String): Int {
        // A missing key counts as 0, so "COUNT_BTN_MAIN" at 0 becomes 1, and an unlisted key also
        // starts at 1.
        counts[key] = (counts[key] ?: 0) + 1
        val value = counts[key] ?: 0
        // Saves the count after the increment, which is also the value returned.
        settings.saveCount(key, value)
        return value
    }

    /** Set when a new session starts; cleared once the session start is tracked. */
    var isNewSession = false

    /**
     * Only a view over lastTimestamp; setting it does not save anything.
     */
    var lastSessionTime: Long
        get() = lastTimestamp
        set(value) {
            lastTimestamp = value
        }

    var firstStartTime: Long
        get() = firstTimestamp
        set(value) {
            firstTimestamp = value
        }

    /** The store the counters are saved in, under the name the activity uses. */
    val preferences: AppSettings get() = settings

    /**
     * Same as increment, for callers that use this name.
     */
    fun incrementCount(key: String): Int = increment(key)
}
