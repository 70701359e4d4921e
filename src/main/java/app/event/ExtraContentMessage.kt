package app.event

import androidx.annotation.DrawableRes

/** Shows the extra-content panel with a message and its icon (the icon opens the tutorial). */
data class ExtraContentMessage(val message: CharSequence, @DrawableRes val icon: Int) : ExtraContentAction()
