package app.event

/** Tells the content screen to open the content item [id]. */
data class OpenContentEvent(val id: String) : ScreenEvent()
