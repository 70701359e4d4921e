package appstates

/** One-off events of the settings view model that the screens render. */
abstract class SettingsStateFlow

/** Asks the game screen to refresh itself. */
object UpdateGameEvent : SettingsStateFlow()
