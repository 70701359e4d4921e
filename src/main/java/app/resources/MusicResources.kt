/*
 * Holds the fixed answer content: three vibration and flash timing patterns, and lookup tables
 * from content names to raw tones and string resources. SOUNDS lists the selectable names. RAW
 * maps 13 of them to tones, all but MUSIC_SOUND_ON_THE_DEVICE. TITLES covers every sound plus the
 * two category prefixes and six pattern names. Lookups go through soundResource and titleResource,
 * which return null for names not in the maps.
 */
package app.resources

import find.my.phone.by.clapping.R

/**
 * The app's answer content: the on/off timings (millis, starting with a pause) of the short,
 * medium and long patterns that the vibration and flashlight choices name (VIBRATION_SHORT /
 * FLASHLIGHT_SHORT, ...), and the sounds with their tones in res/raw and names in strings_data.
 */
class MusicResources {
    /**
     * Each call builds a new array, so a caller may change it without affecting later calls.
     * Example: a 0 ms wait, 200 on, 200 off, 200 on, 600 ms in all.
     */
    fun shortPattern(): LongArray = longArrayOf(0, 200, 200, 200)

    /**
     * Example: 0 + 500 + 300 + 500 gives 1300 ms.
     */
    fun mediumPattern(): LongArray = longArrayOf(0, 500, 300, 500)

    /**
     * Example: 0 + 1000 + 500 + 1000 gives 2500 ms.
     */
    fun longPattern(): LongArray = longArrayOf(0, 1000, 500, 1000)

    /** The tone of a sound name, or null for the device's own ringtone and unknown names. */
    fun soundResource(name: String): Int? = RAW[name]

    /** The display name of a content name (sound, category or pattern), or null if unknown. */
    fun titleResource(name: String): Int? = TITLES[name]

    /**
     * Shared by all instances, so the tables are built once.
     */
    companion object {
        /** The sounds, by content name: MUSIC_* and PRANK_MUSIC_* (the category is the prefix). */
        val SOUNDS = listOf(
            "MUSIC_DEFAULT_0",
            "MUSIC_RINGTONE_0",
            "MUSIC_8BIT_0",
            "MUSIC_BELLS_0",
            "MUSIC_SPACE_0",
            "MUSIC_SOUND_ON_THE_DEVICE",
            "PRANK_MUSIC_MEOW_0",
            "PRANK_MUSIC_MONSTER_0",
            "PRANK_MUSIC_WOOF_0",
            "PRANK_MUSIC_BURP_0",
            "PRANK_MUSIC_SIREN_0",
            "PRANK_MUSIC_LAUGHING_0",
            "PRANK_MUSIC_SCREAM_0",
            "PRANK_MUSIC_INDECENT_0",
        )

        /**
         * A new sound needs an entry here and in TITLES as well as in SOUNDS; for a name missing
         * here, soundResource returns null.
         */
        private val RAW = mapOf(
            "MUSIC_DEFAULT_0" to R.raw.music_default_0,
            "MUSIC_RINGTONE_0" to R.raw.music_ringtone_0,
            "MUSIC_8BIT_0" to R.raw.music_8bit_0,
            "MUSIC_BELLS_0" to R.raw.music_bells_0,
            "MUSIC_SPACE_0" to R.raw.music_space_0,
            "PRANK_MUSIC_MEOW_0" to R.raw.prank_music_meow_0,
            "PRANK_MUSIC_MONSTER_0" to R.raw.prank_music_monster_0,
            "PRANK_MUSIC_WOOF_0" to R.raw.prank_music_woof_0,
            "PRANK_MUSIC_BURP_0" to R.raw.prank_music_burp_0,
            "PRANK_MUSIC_SIREN_0" to R.raw.prank_music_siren_0,
            "PRANK_MUSIC_LAUGHING_0" to R.raw.prank_music_laughing_0,
            "PRANK_MUSIC_SCREAM_0" to R.raw.prank_music_scream_0,
            "PRANK_MUSIC_INDECENT_0" to R.raw.prank_music_indecent_0,
        )

        /**
         * The keys mix three kinds of name and the map lookup is exact, so a category such as
         * PRANK_MUSIC must be passed as the bare prefix, not as a sound name.
         */
        private val TITLES = mapOf(
            "MUSIC" to R.string.data_music,
            "PRANK_MUSIC" to R.string.data_prank_music,
            "MUSIC_DEFAULT_0" to R.string.data_music_default,
            "MUSIC_RINGTONE_0" to R.string.data_music_ringtone,
            "MUSIC_8BIT_0" to R.string.data_music_8bit,
            "MUSIC_BELLS_0" to R.string.data_music_bells,
            "MUSIC_SPACE_0" to R.string.data_music_space,
            "MUSIC_SOUND_ON_THE_DEVICE" to R.string.data_music_sound_on_the_device,
            "PRANK_MUSIC_MEOW_0" to R.string.data_prank_music_meow,
            "PRANK_MUSIC_MONSTER_0" to R.string.data_prank_music_monster,
            "PRANK_MUSIC_WOOF_0" to R.string.data_prank_music_woof,
            "PRANK_MUSIC_BURP_0" to R.string.data_prank_music_burp,
            "PRANK_MUSIC_SIREN_0" to R.string.data_prank_music_siren,
            "PRANK_MUSIC_LAUGHING_0" to R.string.data_prank_music_laughing,
            "PRANK_MUSIC_SCREAM_0" to R.string.data_prank_music_scream,
            "PRANK_MUSIC_INDECENT_0" to R.string.data_prank_music_indecent,
            "VIBRATION_SHORT" to R.string.data_vibration_short,
            "VIBRATION_MEDIUM" to R.string.data_vibration_medium,
            "VIBRATION_LONG" to R.string.data_vibration_long,
            "FLASHLIGHT_SHORT" to R.string.data_flashlight_short,
            "FLASHLIGHT_MEDIUM" to R.string.data_flashlight_medium,
            "FLASHLIGHT_LONG" to R.string.data_flashlight_long,
        )
    }
}
