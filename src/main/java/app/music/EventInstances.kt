package app.music

import app.event.InitScreenEvent as InitScreenEventClass

/** The screen-start event as this package's code names it: the class's shared instance. */
internal val InitScreenEvent: InitScreenEventClass get() = InitScreenEventClass.instance
