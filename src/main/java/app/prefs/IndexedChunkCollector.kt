/*
 * A FlowCollector adapter fixed at construction to one of seventeen AppPreferences keys. Each
 * upstream snapshot is cast to Preferences, looked up, given its default when the key is missing
 * and passed straight on, so one upstream emit gives one downstream emit. Any variant outside 0 to
 * 15, such as 16 or -1, falls to handAnimationPref, which defaults to true.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot of [AppPreferences] to the value of one key. [variant] selects
 * the key (IndexedChunkFlow turns its index into the variant); a missing key gives its default.
 */
class IndexedChunkCollector(
    private val downstream: FlowCollector<Any?>,
    private val config: AppPreferences,
    private val variant: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not Preferences throws ClassCastException here, and nothing is emitted.
        value as Preferences
        downstream.emit(
            when (variant) {
                0 -> value[config.firstServiceStartPref] ?: true
                1 -> value[config.vibrationAdsShownPref] ?: false
                2 -> value[config.themeAdsShownPref] ?: false
                3 -> value[config.vibrationOpenPref] ?: false
                4 -> value[config.microphoneAcceptShownPref] ?: false
                // This default is a Long while the one for variant 13 is an Int, so the emitted
                // type depends on the variant.
                5 -> value[config.freeAdsRewardTimeKey] ?: 0L
                6 -> value[config.cameraAcceptShownPref] ?: false
                7 -> value[config.storageAcceptShownPref] ?: false
                8 -> value[config.vibrationAnimationPref] ?: false
                9 -> value[config.flashlightAnimationPref] ?: false
                10 -> value[config.flashlightOpenPref] ?: false
                11 -> value[config.cameraPermissionRequestPref] ?: false
                12 -> value[config.flashlightAdsShownPref] ?: false
                13 -> value[config.rewardWatchedCountPref] ?: 0
                14 -> value[config.doubleClappingPref] ?: false
                15 -> value[config.sensitiveAdsRewardPref] ?: false
                else -> value[config.handAnimationPref] ?: true
            }
        )
    }
}
