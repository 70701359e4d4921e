package viewmodel

/** The activity-scoped view model that the sounds screen refreshes: the settings view model. */
typealias SharedContentViewModel = app.settings.SettingsViewModel
