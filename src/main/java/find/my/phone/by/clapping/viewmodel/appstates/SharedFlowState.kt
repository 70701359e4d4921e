package find.my.phone.by.clapping.viewmodel.appstates

/** The screens' one-off events are one class, app.event.ScreenEvent. */
typealias SharedFlowState = app.event.ScreenEvent
