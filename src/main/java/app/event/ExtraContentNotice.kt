package app.event

import androidx.annotation.DrawableRes

/** Shows a notice with its icon in the extra-content panel (the icon closes it). */
data class ExtraContentNotice(val message: CharSequence, @DrawableRes val icon: Int) : ExtraContentAction()
