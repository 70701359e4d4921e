/*
 * A RelativeLayout holding a single ImageView that fills the layout, is centred and uses
 * adjustViewBounds to keep its aspect ratio. Every constructor builds that image, getMainImage
 * exposes it, and destroy clears it and detaches it.
 */
package app.webview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

class CenteredImageLayout : RelativeLayout {

    private lateinit var imageView: ImageView

    /**
     * Each constructor calls initView, so the lateinit imageView is set whether the view is
     * created in code or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs,
        defStyle
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        imageView = ImageView(context).apply {
            val params = LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT).apply {
                addRule(CENTER_IN_PARENT)
            }
            layoutParams = params
            adjustViewBounds = true
            // Inside apply, addView resolves to this layout's method, which adds the ImageView as
            // its child.
            addView(this)
        }
        requestLayout()
    }

    fun destroy() {
        // After destroy, getMainImage still returns the same ImageView, now with no drawable and
        // no parent.
        imageView.apply {
            setImageDrawable(null)
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
        }
    }

    internal fun getMainImage(): ImageView = imageView
}
