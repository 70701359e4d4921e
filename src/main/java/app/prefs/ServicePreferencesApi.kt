/*
 * The contract for the detection service's shared state: a SharedFlow of actions, a StateFlow of
 * the on switch, mutable flags, an AtomicBoolean start guard and the backing SharedPreferences. A
 * null ratingDialogCount means the count is not cached yet; answerClapCoroutine then reads the
 * stored count and fills the cache.
 */
package app.prefs

import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The service's state as the screens, the service manager and the detector service see it.
 * ServicePreferences is the one implementation; callers that need more cast to it.
 */
interface ServicePreferencesApi {
    /** The DetectorActions for the running service: OnInitDetector, OnStopDetector, OnUpdateSens. */
    val serviceState: SharedFlow<Any>

    /** SERVICE_START as a flow: true while the user has the service switched on. */
    val psmState: StateFlow<Boolean>
    var isReady: Boolean
    val psmOpen: Boolean

    /** Set by the screen on/off broadcasts before the service hears of them. */
    var autoStartAllowed: Boolean

    /** Raised while a start of the service is under way, cleared when it stops. */
    val isServiceStarting: AtomicBoolean

    /** Cache of COUNT_TO_SHOW_RATING_DIALOG. */
    var ratingDialogCount: Int?
    val sharedPreferences: SharedPreferences

    fun isServiceStarted(): Boolean
    fun updateServiceState(isManual: Boolean)
    fun setServiceStarted(started: Boolean)
}
