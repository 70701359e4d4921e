/*
 * The activity posts a key's step into volumeEvent, and volume turns each step into a target index
 * read from AudioManager when the step arrives. Nothing here writes the stream's volume.
 */
package app.settings

import android.media.AudioManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

/**
 * Activity-scoped: the activity publishes the volume keys here (-1 down, +1 up) and the settings
 * screen follows them.
 */
class MainViewModel(private val audioManager: AudioManager) : ViewModel() {
    /**
     * volume is only recomputed while something observes it. Example: current 7 of max 15 with +1
     * gives 8; at 15 a +1 stays 15, and at 0 a -1 stays 0.
     */
    val volumeEvent = MutableLiveData<Int>()

    /**
     * The music volume a key leads to, on the stream's own index scale (the settings bar's): the
     * activity sees the key before the system applies it, so the step is added to the current volume.
     */
    val volume: LiveData<Int> = volumeEvent.map { step ->
        (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + step)
            .coerceIn(0, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
    }
}
