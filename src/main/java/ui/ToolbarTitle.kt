package ui

/** The toolbar title event is one class, app.event.ScreenNameEvent. */
typealias ToolbarTitle = app.event.ScreenNameEvent
