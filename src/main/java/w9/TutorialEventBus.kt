/*
 * Holds one process-wide hot flow of tutorial events: code emits through mutableEvents, and
 * observers collect the read-only events view.
 */
package w9

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The tutorial's step: the user did what the page asked (a clap was heard). */
object TutorialEvent

object TutorialEventBus {
    val mutableEvents = MutableSharedFlow<TutorialEvent>(extraBufferCapacity = 1)

    val events: SharedFlow<TutorialEvent>
        get() = mutableEvents
}
