/*
 * Draws a row of [count] dots across the view, one centred in each equal-width cell, and colours
 * the dot at [selection] darker. Setting either property redraws the view.
 */
package views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A row of dots, one per pager page; the dot at [selection] is drawn dark.
 */
class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var count = 3
        set(value) {
            field = value
            invalidate()
        }

    var selection = 0
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 0) return
        val step = width.toFloat() / count
        // The radius is a quarter of the smaller of cell width and view height: a view 300 px wide
        // and 40 px tall with 3 dots gives step 100 and radius 10.
        val radius = minOf(step, height.toFloat()) / 4f
        for (i in 0 until count) {
            paint.color = if (i == selection) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(step * i + step / 2f, height / 2f, radius, paint)
        }
    }
}
