package transitions

import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager

/** TransitionManager.beginDelayedTransition. */
object DelayedTransitions {
    fun begin(root: ViewGroup, transition: Transition?) = TransitionManager.beginDelayedTransition(root, transition)
}
