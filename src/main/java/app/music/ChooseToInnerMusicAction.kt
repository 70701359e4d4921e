/*
 * Navigation action from the music choose screen to the inner music choose screen. It carries
 * contentName and itemNameHeader in a bundle, under the same keys
 * ContentChooseFragmentArgs.fromBundle reads back. Two actions are equal when both strings match.
 */
package app.music

import android.os.Bundle
import androidx.navigation.NavDirections
import find.my.phone.by.clapping.R
import util.StringHelper

class ChooseToInnerMusicAction(val contentName: String, val itemNameHeader: String) :
    NavDirections {
    override val actionId: Int
        get() {
            return R.id.action_musicChooseFragment_to_innerMusicChooseFragment
        }

    override val arguments: Bundle
        get() {
            // A fresh bundle is built on every read, so changing one returned bundle does not
            // affect later reads.
            val bundle = Bundle()
            bundle.putString("contentName", this.contentName)
            bundle.putString("itemNameHeader", this.itemNameHeader)
            return bundle
        }

    override fun toString(): String {
        return StringHelper.build(
            StringBuilder("ActionMusicChooseFragmentToInnerMusicChooseFragment(contentName=").append(this.contentName)
                .append(", itemNameHeader="),
            this.itemNameHeader,
            ")"
        )
    }

    override fun hashCode(): Int {
        // Combines both fields as 31 * contentName hash + itemNameHeader hash, so actions that
        // equals treats as equal hash the same.
        return this.contentName.hashCode() * 31 + this.itemNameHeader.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ChooseToInnerMusicAction) {
            return false
        } else {
            if (this.contentName != other.contentName) {
                return false
            } else {
                return this.itemNameHeader == other.itemNameHeader
            }
        }
    }
}
