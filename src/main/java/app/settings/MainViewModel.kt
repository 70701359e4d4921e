package app.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped: the activity publishes the volume keys here (-1 down, +1 up) and the settings
 * screen follows them.
 */
class MainViewModel : ViewModel() {
    val volumeEvent = MutableLiveData<Int>()

    val volume: LiveData<Int>
        get() = volumeEvent
}
