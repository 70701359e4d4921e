/*
 * Routes a click to the settings fragment's vibration or flashlight handler, always passing true.
 * Any kind other than 0, not only 1, selects the flashlight handler.
 */
package app.listeners

import android.view.View
import find.my.phone.by.clapping.view.SettingsFragment

/** The settings rows once their feature opened: kind 0 the vibration row, 1 the flashlight row. */
internal class SettingsClickListener(
    private val fragment: SettingsFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.onVibrationClick(true)
            else -> fragment.onFlashlightClick(true)
        }
    }
}
