/*
 * Typed arguments for the content-choose fragment. fromBundle reads both strings from a bundle and
 * rejects a missing one; equality and hashing use both fields. content returns contentName under
 * another name.
 */
package app.music

import android.os.Bundle
import util.StringHelper

class ContentChooseFragmentArgs(
    val contentName: String,
    val itemNameHeader: String
) {
    /** The content name, as the activity's title code reads it. */
    val content: String get() = contentName

    override fun toString(): String {
        return StringHelper.build(
            StringBuilder("ContentChooseFragmentArgs(contentName=").append(this.contentName).append(", itemNameHeader="),
            this.itemNameHeader,
            ")"
        )
    }

    override fun hashCode(): Int {
        // Same formula as ChooseToInnerMusicAction, so equal arguments hash the same.
        return this.contentName.hashCode() * 31 + this.itemNameHeader.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ContentChooseFragmentArgs) {
            return false
        } else {
            if (this.contentName != other.contentName) {
                return false
            } else if (this.itemNameHeader != other.itemNameHeader) {
                return false
            } else {
                return true
            }
        }
    }

    companion object {
        /** Reads the arguments that ChooseToInnerMusicAction and the other actions put. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContentChooseFragmentArgs {
            // Set before any read, so parcelled values in the bundle load with this class's
            // loader.
            bundle.classLoader = ContentChooseFragmentArgs::class.java.classLoader
            // A missing key and a null value both throw. A bundle with only contentName fails on
            // itemNameHeader.
            val contentName = bundle.getString("contentName")
                ?: throw IllegalArgumentException("Argument \"contentName\" is missing or null.")
            val itemNameHeader = bundle.getString("itemNameHeader")
                ?: throw IllegalArgumentException("Argument \"itemNameHeader\" is missing or null.")
            return ContentChooseFragmentArgs(contentName, itemNameHeader)
        }
    }
}
