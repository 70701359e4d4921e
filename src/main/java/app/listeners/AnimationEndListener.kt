/*
 * Runs follow-up work when an animation ends, with kind picking the screen. Kind 0 calls
 * GameFragment.hideHand; any other kind shows the tutorial hand and starts the tutor_hand
 * animation on it.
 */
package app.listeners

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import find.my.phone.by.clapping.R
import find.my.phone.by.clapping.view.GameFragment
import app.tutorial.TutorialPage2Fragment

internal class AnimationEndListener(
    private val fragment: BaseBindingFragment<*>,
    private val kind: Int
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        when (kind) {
            0 -> {
                val frag = fragment as GameFragment
                GameFragment.hideHand(frag)
            }
            else -> {
                // Every kind other than 0 is cast to TutorialPage2Fragment, so passing another
                // fragment throws ClassCastException here.
                val frag = fragment as TutorialPage2Fragment
                frag.binding?.hand?.isVisible = true
                val anim =
                    AnimationUtils.loadAnimation(
                        frag.requireContext(),
                        R.anim.tutor_hand
                    )
                // If the binding is null, the safe calls skip both showing and animating without
                // error.
                frag.binding?.hand?.startAnimation(anim)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
