/*
 * The mapping is stateless, so any instance gives the same result for a given code.
 */
package mapping

import java.util.Locale
import javax.inject.Inject

/**
 * Turns a content name ("MUSIC", "PRANK_MUSIC", "VIBRATION") into the screen name the analytics
 * report, in the style of the fixed ones ("Game", "Settings"): "Music", "PrankMusic", "Vibration".
 */
class ScreenNameMapping @Inject constructor() {

    /**
     * "PRANK_MUSIC" splits into "PRANK" and "MUSIC" and becomes "Prank" + "Music". Empty pieces,
     * as from "__" or an empty string, are dropped, and "" gives "".
     */
    fun toScreenName(code: String): String =
        code.split('_').filter { it.isNotEmpty() }.joinToString("") { word ->
            word.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }
        }

    /** The screen name of a content name, or null without one. */
    fun screenName(content: String?): String? = content?.let { toScreenName(it) }
}
