/*
 * Implements RepositoryHolder over four injected stores by forwarding almost every member to
 * helpers keyed by a numeric index. Getters cast the readSetting or readConsent result to Boolean
 * or Int. They throw if the stored value has another type. Writers forward their argument to count
 * and flag helpers.
 */
package app.store

import app.resources.MusicResources
import app.prefs.AppPreferencesApi
import app.prefs.ContentStore
import app.prefs.MainDataStore
import kotlinx.coroutines.flow.Flow

class Repositories(
  val settingsDataStore: AppPreferencesApi,
  val contentDataStore: ContentStore,
  val musicResources: MusicResources,
  val mainDataStore: MainDataStore
) : RepositoryHolder {
  override suspend fun isDoubleClapEnabled() = readSetting(14) as Boolean
  override suspend fun isTorchEnabled() = readSetting(10) as Boolean
  override suspend fun isVibrateOnClapEnabled() = readSetting(2) as Boolean
  override suspend fun isAutoStartEnabled() = contentExistsCheck()
  override suspend fun isNightModeEnabled() = checkSettingsSuspend()
  /**
   * isPremium short-circuits, so index 1 is read only for non-premium users.
   */
  override suspend fun isKeepScreenOn() = isPremium() || readSetting(1) as Boolean
  override suspend fun isMicrophoneAcceptShown() = readSetting(3) as Boolean
  override suspend fun isCameraAcceptShown() = readSetting(5) as Boolean
  /**
   * The unchecked cast means a non-Boolean emission fails only when a collector uses it.
   */
  @Suppress("UNCHECKED_CAST")
  override val storageAcceptShownFlow get() = settingsFlow(6) as Flow<Boolean>
  @Suppress("UNCHECKED_CAST")
  override val cameraPermissionRequestFlow get() = settingsFlow(11) as Flow<Boolean>
  override suspend fun getVibrationString() = readContentName(2, "VIBRATION_SHORT")
  override suspend fun getFlashlightString() = readContentName(0, "FLASHLIGHT_SHORT")
  override suspend fun shouldShowVibrationAnimation() = readSetting(7) as Boolean
  /**
   * Same index as readInt, so both return the same value.
   */
  override suspend fun getVibrationDuration() = readSetting(13) as Int
  override suspend fun shouldShowFlashlightAnimation() = readSetting(9) as Boolean
  override suspend fun isSensitiveEnabled() = readSetting(15) as Boolean
  override suspend fun shouldShowHandAnimation() = readSetting(16) as Boolean
  override suspend fun isPersonalizedAdsEnabled() = readConsent(2) as Boolean
  /** The settings are read afresh on every load, so nothing waits on this. */
  override fun setPendingReload(pending: Boolean) {
  }

  /**
   * Premium users get true without isExpiredCheck being called.
   */
  override suspend fun fetchAdsAllowed() = isPremium() || isExpiredCheck()
  override suspend fun readInt() = readSetting(13) as Int
  override suspend fun updateInt(count: Int) = writeRewardCount(count)
  override suspend fun keepScreenOn(shown: Boolean) = toggleMainFlagAction(shown)
  override suspend fun setAdsRefreshed(shown: Boolean) = setMainFlagOnAction(shown)
  override suspend fun updateFullscreenMode(shown: Boolean) = updateMainFlagAction(shown)
  override suspend fun setPositionsCollected(rewarded: Boolean) = storeMainFlagAction(rewarded)
}
