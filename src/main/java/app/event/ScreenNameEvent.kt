package app.event

/**
 * Sets the toolbar title; screens post it in onResume. The one title event (callers also wrote it
 * ChangeTitle, ui.ToolbarTitle and events.ContentNameEvent).
 */
data class ScreenNameEvent(val title: String)
