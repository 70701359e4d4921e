/*
 * Only the end event does anything: it runs the holder. Start and repeat are empty, so each
 * finished cycle triggers the next.
 */
package m9

import android.view.animation.Animation
import w0.ViewAnimationHolder

/** Runs the holder when the animation ends, so the animation starts again (kind 1: the melody loop). */
class AnimationEndListener(private val kind: Int, private val holder: ViewAnimationHolder) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        holder.run()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
