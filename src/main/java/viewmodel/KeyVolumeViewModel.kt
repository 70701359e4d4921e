package viewmodel

/** The activity's volume-key model: one class with [app.settings.MainViewModel]. */
typealias KeyVolumeViewModel = app.settings.MainViewModel
