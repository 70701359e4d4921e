package screens

/** The screen names are one class, mapping.ScreenNameMapping. */
typealias ScreenNameMapping = mapping.ScreenNameMapping
