/*
 * Makes one flashlight pattern the chosen one in three steps: the pattern keys drop to 2,
 * saveFlashlight records the name, then the name is marked 1.
 */
package app.store

import app.prefs.MusicSettingsStore
import app.sound.SoundSetting

/**
 * SHORT is written 2 without a check. Example: choosing FLASHLIGHT_MEDIUM from states 1, 2, 0
 * leaves 2, 1, 0.
 */
suspend fun chooseFlashlightSuspend(store: DataStoreRepository, soundSetting: SoundSetting) {
  // Reset the flashlight patterns before the chosen setting is stored.
  store.writeValue("FLASHLIGHT_SHORT", 2)
  // Only nonzero MEDIUM and LONG reset to 2; a zero stays zero.
  if (store.getState("FLASHLIGHT_MEDIUM").toInt() != 0) {
    store.writeValue("FLASHLIGHT_MEDIUM", 2)
  }
  if (store.getState("FLASHLIGHT_LONG").toInt() != 0) {
    store.writeValue("FLASHLIGHT_LONG", 2)
  }

  (store.contentDataStore as MusicSettingsStore).saveFlashlight(soundSetting.name)
  // Written last, so a reset key named here ends at 1.
  store.writeValue(soundSetting.name, 1)
}
