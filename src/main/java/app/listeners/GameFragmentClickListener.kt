/*
 * Routes clicks on the game screen to fragment handlers by action number. Actions 0 to 2 and 5 to
 * 7 call the same double-clap, flashlight and vibration handlers, with fromButton false in the
 * first set and true in the second. Actions 3 and 4 log analytics and an ad event for the sounds
 * and pranks sections. Any other action is the main toggle.
 */
package app.listeners

import android.view.View
import androidx.lifecycle.viewModelScope
import find.my.phone.by.clapping.R
import find.my.phone.by.clapping.view.GameFragment
import app.ads.AdController
import app.analytics.FirebaseEventTracker
import kotlinx.coroutines.launch

internal class GameFragmentClickListener(
    private val fragment: GameFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.handleDoubleClapToggle(fromButton = false)

            1 -> fragment.handleFlashlightLock(fromButton = false)

            2 -> fragment.handleVibrationToggle(fromButton = false)

            3 -> {
                fragment.analytics.trackMainButton("Game")
                fragment.sharedViewModel.logAdEvent("MUSIC", fragment.getString(R.string.sounds_header))
            }

            4 -> {
                fragment.analytics.trackMainPrankButton("Game")
                fragment.sharedViewModel.logAdEvent("PRANK_MUSIC", fragment.getString(R.string.pranks_header))
            }

            5 -> fragment.handleDoubleClapToggle(fromButton = true)
            6 -> fragment.handleVibrationToggle(fromButton = true)
            7 -> fragment.handleFlashlightLock(fromButton = true)

            else -> {
                // The ad action counter goes up on every main-toggle tap, whether the tap starts
                // or stops the service.
                AdController.actionCount++
                // When the service is on (isSearchOn), the tap stops it instead of asking for
                // the microphone again.
                if (fragment.isSearchOn) {
                    val vm = fragment.settingsViewModel
                    vm.viewModelScope.launch { vm.setServiceStarted(false) }
                } else {
                    fragment.requestMicPermission()
                }
                // The cast assumes the fragment's analytics is a FirebaseEventTracker; otherwise
                // it throws after the toggle has already run.
                val analytics = fragment.analytics as FirebaseEventTracker
                val counter = analytics.dataStore
                val count = counter.increment("COUNT_BTN_TOGGLE_RESPONSE")
                analytics.logEvent("btn_toggle_response", mapOf("count" to count, "screen_name" to "Game"))
            }
        }
    }
}
