/*
 * Handles flashlight switch and button actions, with kind picking the game or settings screen. On
 * the game screen, a button press only records analytics and an ad event, and a switch change
 * records analytics and passes the switch state to setServiceEnabled. On the settings screen, the
 * switch state drives both the chooser panel's visibility and setServiceEnabled.
 */
package app.listeners

import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import find.my.phone.by.clapping.R
import find.my.phone.by.clapping.view.GameFragment
import find.my.phone.by.clapping.view.SettingsFragment

internal class FlashlightToggleAction(
    private val fragment: BaseBindingFragment<*>,
    private val fromButton: Boolean,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val frag = fragment as GameFragment
                if (fromButton) {
                    frag.analytics.trackFlashButton("Game")
                    frag.sharedViewModel.logAdEvent("FLASHLIGHT", frag.getString(R.string.settings_flashlight))
                } else {
                    frag.analytics.trackToggleFlashButton("Game")
                    // Analytics is tracked before this check, so a missing binding still counts
                    // the toggle but changes no setting.
                    val bind = frag.binding ?: return
                    frag.settingsViewModel.setServiceEnabled(bind.switchFlashlight.isChecked)
                }
            }
            else -> {
                val frag = fragment as SettingsFragment
                frag.analytics.trackToggleFlashButton("Settings")
                val bind = frag.binding ?: return
                val switch = bind.switchFlashlight
                // From the button the switch is flipped first; otherwise its current state is applied
                // as is.
                if (fromButton) switch.isChecked = !switch.isChecked
                bind.panelChooseFlashlight.isVisible = switch.isChecked
                // The delayed transition animates layout changes on the next frame, including the
                // panel visibility just set.
                TransitionManager.beginDelayedTransition(bind.root, null)
                frag.settingsViewModel.setServiceEnabled(switch.isChecked)
            }
        }
    }
}
