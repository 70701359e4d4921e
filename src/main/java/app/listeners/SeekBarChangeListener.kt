/*
 * Handles seek bar events for three screens picked by kind. Only kind 1, the settings volume bar,
 * reacts during a drag, setting music volume from user moves, and every kind acts when the drag
 * ends. On release, the game and tutorial bars save the final progress as sensitivity and deal
 * with the hand, and the settings bar plays a sound.
 */
package app.listeners

import android.media.AudioManager
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.tutorial.TutorialPage2Fragment
import find.my.phone.by.clapping.view.GameFragment
import find.my.phone.by.clapping.view.SettingsFragment
import kotlinx.coroutines.launch

internal class SeekBarChangeListener(
    private val fragment: BaseBindingFragment<*>,
    private val kind: Int
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (kind != 1) return
        if (fromUser) {
            val frag = fragment as SettingsFragment
            // Progress is used directly as the stream volume index, and flags 0 shows no system
            // volume UI.
            frag.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (kind) {
            0 -> {
                val frag = fragment as GameFragment
                seekBar?.progress?.let { p ->
                    val vm = frag.settingsViewModel
                    vm.viewModelScope.launch { vm.setSensitivity(p) }
                }
                // Sensitivity is saved in the view model scope, and tracking runs in the
                // fragment's lifecycle scope, so the tracking is cancelled with the view
                // lifecycle.
                GameFragment.hideHand(frag)
                frag.lifecycleScope.launch { frag.trackSensitivityChange() }
            }

            1 -> {
                val frag = fragment as SettingsFragment
                frag.sound.play()
            }

            else -> {
                val frag = fragment as TutorialPage2Fragment
                seekBar?.progress?.let { p ->
                    val vm = frag.settingsViewModelLazy.value
                    vm.viewModelScope.launch { vm.setSensitivity(p) }
                }
                frag.binding?.hand?.isVisible = false
                frag.binding?.hand?.clearAnimation()
                // The hand is hidden and its animation cleared before the wait starts, and the
                // wait is cancelled if the fragment's lifecycle ends.
                frag.lifecycleScope.launch { frag.waitForDelayCoroutine() }
            }
        }
    }
}
