/*
 * A plain value type in which every field has a default, so SoundSetting() has empty key, target
 * and name and type 0. id and soundId are read from name each time.
 */
package app.sound

/**
 * One entry of the sounds screen: a category ("MUSIC", "PRANK_MUSIC", "VIBRATION",
 * "FLASHLIGHT") or a sound of one. [key] selects what a click does (chooseSettingSuspend,
 * SettingToggleHandler), [name] is the content name the stores keep (its int state under that name,
 * the chosen vibration/flashlight), [target] the category a sound belongs to, or a pattern's own
 * name (a whole feature, as the paywall asks for it, is its own target). The screens also read the
 * name as [id]/[soundId] and the icon as [iconId].
 */
data class SoundSetting(
    val iconRes: Int? = null,
    val statusRes: Int? = null,
    val key: String = "",
    val target: String = "",
    val name: String = "",
    val type: Int = 0,
) {
    val id: String get() = name
    val soundId: String get() = name
    /**
     * A missing icon reads as 0.
     */
    val iconId: Int get() = iconRes ?: 0
}
