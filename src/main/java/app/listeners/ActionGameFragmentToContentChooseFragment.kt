/*
 * Navigation directions from the game screen to the content chooser: actionId names the navigation
 * action, and arguments packs both strings into a new Bundle on each read.
 */
package app.listeners

import android.os.Bundle
import androidx.navigation.NavDirections
import find.my.phone.by.clapping.R

internal data class ActionGameFragmentToContentChooseFragment(
    val contentName: String,
    val itemNameHeader: String
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_gameFragment_to_contentChooseFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("contentName", contentName)
            putString("itemNameHeader", itemNameHeader)
        }
}
