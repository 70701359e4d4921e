/*
 * Runs one callback on an untyped receiver, with type picking the branch and the cast that branch
 * needs.
 */
package app.listeners

import app.analytics.Analytics
import app.analytics.FirebaseEventTracker
import find.my.phone.by.clapping.view.GameFragment
import find.my.phone.by.clapping.view.SettingsFragment

// Bound references to setSwitchFalse, sendBtnAccessCam and sendBtnAccessMic, picked by type.
internal class FragmentCallbackAdapter(
    private val receiver: Any,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            // Types 0, 2 and 5 make the same camera-access analytics call. Types 1 and 3 both
            // clear the game flashlight switch.
            0 -> (receiver as Analytics).sendBtnAccessCam()
            1 -> (receiver as GameFragment).binding?.switchFlashlight?.isChecked = false
            2 -> (receiver as Analytics).sendBtnAccessCam()
            3 -> (receiver as GameFragment).binding?.switchFlashlight?.isChecked = false
            4 -> {
                val analytics = receiver as FirebaseEventTracker
                val counter = analytics.dataStore
                // The stored counter for this key is incremented first, and the new count is sent
                // with the event together with the tracker's screen name.
                val count = counter.increment("COUNT_BTN_ACCESS_MIC")
                analytics.logEvent("btn_access_mic", mapOf("count" to count, "screen_name" to analytics.screenName))
            }
            5 -> (receiver as Analytics).sendBtnAccessCam()
            else -> (receiver as SettingsFragment).binding?.switchFlashlight?.isChecked = false
        }
    }
}
