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
        value as Preferences
        downstream.emit(
            when (variant) {
                0 -> value[config.firstServiceStartKey] ?: true
                1 -> value[config.vibrationAdsShownKey] ?: false
                2 -> value[config.themeAdsShownKey] ?: false
                3 -> value[config.vibrationOpenKey] ?: false
                4 -> value[config.microphoneAcceptShownKey] ?: false
                5 -> value[config.freeAdsRewardTimeKey] ?: 0L
                6 -> value[config.cameraAcceptShownKey] ?: false
                7 -> value[config.storageAcceptShownKey] ?: false
                8 -> value[config.vibrationAnimationKey] ?: false
                9 -> value[config.flashlightAnimationKey] ?: false
                10 -> value[config.flashlightOpenKey] ?: false
                11 -> value[config.cameraPermissionRequestKey] ?: false
                12 -> value[config.flashlightAdsShownKey] ?: false
                13 -> value[config.rewardWatchedCountKey] ?: 0
                14 -> value[config.doubleClappingKey] ?: false
                15 -> value[config.sensitiveAdsRewardKey] ?: false
                else -> value[config.handAnimationKey] ?: true
            }
        )
    }
}
