package app.event

/** The settings state is one class, find.my.phone.by.clapping.viewmodel.appstates.SettingsState. */
typealias SettingsState = find.my.phone.by.clapping.viewmodel.appstates.SettingsState

/** The toolbar title event is one class, ScreenNameEvent. */
typealias ChangeTitle = ScreenNameEvent
