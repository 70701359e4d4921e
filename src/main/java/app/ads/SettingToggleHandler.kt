/*
 * Sends a sound setting to a HomeViewModel call chosen by its key. MUSIC and PRANK_MUSIC open
 * content, THEMES and SENSITIVITY go to the settings calls, SALE_FREE_ADS loads the position list,
 * and each listed named sound is played.
 */
package app.ads

import app.sound.SoundSetting

class SettingToggleHandler(
    private val setting: SoundSetting,
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        // A key matching no branch does nothing, since this when is a statement with no else.
        when (setting.key) {
            "MUSIC", "PRANK_MUSIC" -> viewModel.openContent(setting)
            "THEMES" -> viewModel.refreshSettings()

            "VIBRATION" -> {
                // VIBRATION and FLASHLIGHT both branch on the target. A target equal to the key
                // takes the main-data call, and any other target shows or opens the setting.
                if (setting.target == "VIBRATION") viewModel.syncMainData()
                else viewModel.showContent(setting)
            }

            "FLASHLIGHT" ->
                if (setting.target == "FLASHLIGHT") viewModel.reloadMain()
                else viewModel.openContentItem(setting)

            "SALE_FREE_ADS" -> viewModel.loadPositionList()
            "SENSITIVITY" -> viewModel.syncSettings()

            "PRANK_MUSIC_MONSTER",
            "PRANK_MUSIC_BURP",
            "PRANK_MUSIC_MEOW",
            "PRANK_MUSIC_WOOF",
            "PRANK_MUSIC_SIREN",
            "MUSIC_RINGTONE",
            "MUSIC_8BIT",
            "PRANK_MUSIC_LAUGHING",
            "MUSIC_BELLS",
            "MUSIC_SPACE",
            "MUSIC_DEFAULT",
            "PRANK_MUSIC_SCREAM",
            "PRANK_MUSIC_INDECENT",
            "MUSIC_SOUND_ON_THE_DEVICE",
                -> viewModel.playSound(setting)
        }
    }
}
