/*
 * A Runnable that restarts the melody animation on the given image, but only while the fragment's
 * binding is non-null.
 */
package w0

import android.widget.ImageView
import find.my.phone.by.clapping.view.InfoPSMFragment

/** Starts the power-saving screen's melody animation on [view] again, while the screen has its view. */
class ViewAnimationHolder(private val kind: Int, private val fragment: InfoPSMFragment, private val view: ImageView) : Runnable {
    override fun run() {
        if (fragment.binding != null) {
            fragment.startMelodyAnimation(view)
        }
    }
}
