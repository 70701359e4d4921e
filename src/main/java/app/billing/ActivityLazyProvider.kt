/*
 * Acts as a no-argument function over a MainActivity, and the mode fixed at construction decides
 * what a call does. Mode 1 logs an "ad_ban_start" analytics event with a usage count, the current
 * screen name and the banner placement id, then returns Unit. Every other mode returns the
 * activity's injected view-model factory.
 */
package app.billing

import app.analytics.FirebaseEventTracker
import app.prefs.UsageCounter

import find.my.phone.by.clapping.view.activity.MainActivity

import kotlin.jvm.internal.Lambda

class ActivityLazyProvider(
    private val activity: MainActivity,
    private val mode: Int
    ): Lambda<Any?>(0), () -> Any? {

    override fun invoke():Any? {
        return when(mode) {
            0 -> { when(mode) {
                0 -> activity.factory
                2 -> activity.factory
                else -> activity.factory
            } }
            1 -> {
                // Both casts throw ClassCastException if the injected analytics object or its data
                // store is of another type.
                val analytics = activity.analytica as FirebaseEventTracker
                val placement = activity.adManager.bannerPlacementId()
                val pairs = arrayOf<Pair<String, Any?>>(
                    "count" to (analytics.dataStore as UsageCounter).incrementCount("COUNT_AD_BAN_START"),
                    "screen_name" to analytics.screenName,
                    "placement_id" to placement
                )
                analytics.trackEvent("ad_ban_start", mapOf(*pairs))
                Unit
            }
            else -> {
                when(mode) {
                    0 -> activity.factory
                    2 -> activity.factory
                    else -> activity.factory
                }
            }
        }
    }
}
