/*
 * A single method, increment, returns an Int for a String key; two type aliases give the analytics
 * code its names for the interface and the class.
 */
package app.prefs

/** The analytics counters; implemented by [UsageCounter]. */
interface UsageCounterApi {
    fun increment(key: String): Int
}

/** The name the analytics and view-model code give the counters' type. */
typealias AnalyticsDataStore = UsageCounterApi

/** The name the analytics tracker and HomeViewModel give the counters' class. */
typealias AnalyticsDataStoreImpl = UsageCounter
