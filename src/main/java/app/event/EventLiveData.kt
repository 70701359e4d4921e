/*
 * Adds two send helpers to MutableLiveData; observers register in the usual LiveData way.
 */
package app.event

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * The app's event stream: a MutableLiveData that callers post to with post/postEvent. With post, on
 * the main thread the value is set at once and from another thread it is posted; postEvent always
 * posts, so the event is delivered after the work the caller has already scheduled (e.g. a dialog's
 * dismissal before the screen that follows it).
 */
open class EventLiveData<T> : MutableLiveData<T>() {
    fun post(event: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = event else postValue(event)
    }

    /**
     * postValue keeps only the latest value until the main thread runs, so two postEvent calls in
     * a row deliver only the second.
     */
    fun postEvent(event: T) = postValue(event)
}
