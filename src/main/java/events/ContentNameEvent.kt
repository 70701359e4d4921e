package events

/** The toolbar title event is one class, app.event.ScreenNameEvent. */
typealias ContentNameEvent = app.event.ScreenNameEvent
