package app.settings

import app.sound.SoundSetting

/**
 * Dispatches one setting to its action by key. A key not listed here does nothing, because the
 * when has no else branch.
 */
suspend fun PlaySoundCoroutine(setting: SoundSetting, player: SettingsSource) {
    // Most keys share playTrack. The on-device sound, the two general music keys, vibration and
    // flashlight each use their own handler.
    when (setting.key) {
        "MUSIC_DEFAULT" -> SettingsSource.playTrack(setting, player)
        "MUSIC_RINGTONE" -> SettingsSource.playTrack(setting, player)
        "MUSIC_8BIT" -> SettingsSource.playTrack(setting, player)
        "MUSIC_BELLS" -> SettingsSource.playTrack(setting, player)
        "MUSIC_SPACE" -> SettingsSource.playTrack(setting, player)
        "MUSIC_SOUND_ON_THE_DEVICE" -> SettingsSource.playDeviceSound(setting, player)
        "PRANK_MUSIC_MEOW" -> SettingsSource.playTrack(setting, player)
        "PRANK_MUSIC_MONSTER" -> SettingsSource.playTrack(setting, player)
        "PRANK_MUSIC_WOOF" -> SettingsSource.playTrack(setting, player)
        "PRANK_MUSIC_BURP" -> SettingsSource.playTrack(setting, player)
        "PRANK_MUSIC_SIREN" -> SettingsSource.playTrack(setting, player)
        "PRANK_MUSIC_LAUGHING" -> SettingsSource.playTrack(setting, player)
        "PRANK_MUSIC_SCREAM" -> SettingsSource.playTrack(setting, player)
        "PRANK_MUSIC_INDECENT" -> SettingsSource.playTrack(setting, player)
        "VIBRATION" -> SettingsSource.vibrate(setting, player)
        "FLASHLIGHT" -> SettingsSource.blinkFlashlight(setting, player)
        "MUSIC" -> SettingsSource.playMusic(setting, player)
        "PRANK_MUSIC" -> SettingsSource.playMusic(setting, player)
    }
}
