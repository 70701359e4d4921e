package appstates

/** The screens' one-off events: one class with [app.event.ScreenEvent]. */
typealias SharedFlowState = app.event.ScreenEvent

/** Asks the settings to refresh: one class with [app.event.ExitScreenEvent]. */
typealias RefreshEvent = app.event.ExitScreenEvent
