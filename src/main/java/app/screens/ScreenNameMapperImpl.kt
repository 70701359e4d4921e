package app.screens

/** The screen names are one class, mapping.ScreenNameMapping. */
typealias ScreenNameMapperImpl = mapping.ScreenNameMapping
