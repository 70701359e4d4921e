package app.music

/** The music resources are one class, app.resources.MusicResources. */
typealias MusicResources = app.resources.MusicResources
