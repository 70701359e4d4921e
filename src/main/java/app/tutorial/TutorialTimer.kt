/*
 * Drives a tutorial page's looping demo from a CountDownTimer that ticks every 1000 ms over ten
 * minutes and restarts itself on finish, so it stops only when cancelled. Each tick advances the
 * page's own pageState.
 */
package app.tutorial

import android.os.CountDownTimer
import app.listeners.BaseBindingFragment

/**
 * Plays a tutorial page's demonstration once a second while the page is shown (the page cancels it
 * when paused). Page 0 turns the service button on for two ticks and off for one; page 1 turns the
 * three switches on one after another, then all off.
 */
class TutorialTimer(private val page: BaseBindingFragment<*>) : CountDownTimer(10 * 60 * 1000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        when (page) {
            is TutorialPage0Fragment -> {
                // Above zero, pageState counts down, and the tick that brings it to zero calls
                // applyOffState; a tick that finds it already at zero calls applyOnState.
                if (page.pageState > 0) {
                    page.pageState--
                    if (page.pageState == 0) {
                        page.applyOffState()
                    }
                } else {
                    page.applyOnState()
                }
            }
            is TutorialPage1Fragment -> {
                val binding = page.binding ?: return
                // Example: pageState 6 gives 6 % 4 = 2, which turns the vibration switch on; 7
                // gives 3, which clears all three switches.
                when (page.pageState % 4) {
                    0 -> binding.switchDoubleClap.isChecked = true
                    1 -> binding.switchFlashlight.isChecked = true
                    2 -> binding.switchVibration.isChecked = true
                    else -> {
                        binding.switchDoubleClap.isChecked = false
                        binding.switchFlashlight.isChecked = false
                        binding.switchVibration.isChecked = false
                    }
                }
                page.pageState++
            }
        }
    }

    override fun onFinish() {
        start()
    }
}
