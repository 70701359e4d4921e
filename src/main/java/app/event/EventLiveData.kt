package app.event

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * The app's event stream: a MutableLiveData that callers post to with post/postEvent. On the main
 * thread the value is set at once; from another thread it is posted.
 */
open class EventLiveData<T> : MutableLiveData<T>() {
    fun post(event: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = event else postValue(event)
    }

    fun postEvent(event: T) = post(event)
}
