/*
 * The instance method and the companion give the same result.
 */
package mapping

import java.util.Locale
import javax.inject.Inject

/**
 * Turns a content name ("MUSIC_BELLS", "PRANK_MUSIC_WOOF", "VIBRATION") into the short id the
 * analytics events carry ("bells", "woof", "vibration").
 */
class IdCodes @Inject constructor() {

    fun toId(name: String): String = codeOf(name)

    companion object {
        // "PRANK_MUSIC_WOOF" becomes "WOOF", then "woof". Names without either prefix are only
        // lowercased. Locale.ROOT keeps the result the same under every device locale.
        fun codeOf(name: String): String =
            name.removePrefix("PRANK_MUSIC_").removePrefix("MUSIC_").lowercase(Locale.ROOT)
    }
}
