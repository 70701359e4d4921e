package events

import app.event.ScreenEvent
import app.sound.SoundSetting

/**
 * What the sound list asks its screen to do; ContentChooseEventHandler routes each one.
 */
sealed class ContentChooseEvent

/** A row was tapped; its name goes to analytics. */
class TrackClick(val name: String) : ContentChooseEvent()

/** A sound of the main list was chosen. */
class SoundSelected(val name: String) : ContentChooseEvent()

/** A sound of an inner (category) list was chosen. */
class SoundSelectedInner(val name: String) : ContentChooseEvent()

/** The list to show has been loaded. */
class ListLoaded(val list: List<SoundSetting>) : ContentChooseEvent()

/** A category was tapped: its inner list opens under the given header. */
class NavigateToInner(val listName: String, val itemNameHeader: String) : ContentChooseEvent()

/** A sound chosen for the main screen; the open list reloads and selects it. */
class SoundSelectedForMain(val name: String) : ScreenEvent()
