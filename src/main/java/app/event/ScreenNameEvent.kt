package app.event

/** Sets the toolbar title; screens post it in onResume. */
data class ScreenNameEvent(val title: String)
