/*
 * Injected wherever analytics needs the version name, which is fixed in code.
 */
package app.analytics

import mapping.IdCodes
import javax.inject.Inject

/**
 * The app's version as the analytics report it. Its static toId gives the analytics id of a
 * content type.
 */
class AppVersion @Inject constructor() {

    val name: String = "6.9.7"

    companion object {
        /** The analytics id of a content type, as IdCodes gives it. */
        @JvmStatic
        fun toId(type: Any?): String = IdCodes.codeOf(type.toString())
    }
}
