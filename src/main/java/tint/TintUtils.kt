package tint

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

/** Colours a view with [tint]: an image's tint, a text's colour, any other view's background tint. */
object TintUtils {
    fun setImageTint(view: View, tint: ColorStateList) {
        when (view) {
            is ImageView -> ImageViewCompat.setImageTintList(view, tint)
            is TextView -> view.setTextColor(tint)
            else -> ViewCompat.setBackgroundTintList(view, tint)
        }
    }
}
