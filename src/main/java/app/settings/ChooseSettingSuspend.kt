/*
 * Routes a chosen sound setting to the SettingsSource handler for its key. The track keys, the
 * on-device sound, vibration and flashlight are each chosen through a handler, while the two
 * category keys, MUSIC and PRANK_MUSIC, open a category instead. The setting and source are passed
 * unchanged to whichever handler matches.
 */
package app.settings

import app.sound.SoundSetting

/**
 * Keys are compared as exact strings, and the when has no else. A key that isn't listed matches no
 * branch, so the call returns having done nothing.
 */
suspend fun chooseSettingSuspend(setting: SoundSetting, source: SettingsSource) {
    // Most keys share chooseTrack. The on-device sound, the two general music keys, vibration and
    // flashlight each use their own handler.
    when (setting.key) {
        "MUSIC_DEFAULT" -> SettingsSource.chooseTrack(setting, source)
        "MUSIC_RINGTONE" -> SettingsSource.chooseTrack(setting, source)
        "MUSIC_8BIT" -> SettingsSource.chooseTrack(setting, source)
        "MUSIC_BELLS" -> SettingsSource.chooseTrack(setting, source)
        "MUSIC_SPACE" -> SettingsSource.chooseTrack(setting, source)
        "MUSIC_SOUND_ON_THE_DEVICE" -> SettingsSource.chooseDeviceSound(setting, source)
        "PRANK_MUSIC_MEOW" -> SettingsSource.chooseTrack(setting, source)
        "PRANK_MUSIC_MONSTER" -> SettingsSource.chooseTrack(setting, source)
        "PRANK_MUSIC_WOOF" -> SettingsSource.chooseTrack(setting, source)
        "PRANK_MUSIC_BURP" -> SettingsSource.chooseTrack(setting, source)
        "PRANK_MUSIC_SIREN" -> SettingsSource.chooseTrack(setting, source)
        "PRANK_MUSIC_LAUGHING" -> SettingsSource.chooseTrack(setting, source)
        "PRANK_MUSIC_SCREAM" -> SettingsSource.chooseTrack(setting, source)
        "PRANK_MUSIC_INDECENT" -> SettingsSource.chooseTrack(setting, source)
        "VIBRATION" -> SettingsSource.chooseVibration(setting, source)
        "FLASHLIGHT" -> SettingsSource.chooseFlashlight(setting, source)
        "MUSIC" -> SettingsSource.openCategory(setting, source)
        "PRANK_MUSIC" -> SettingsSource.openCategory(setting, source)
    }
}
