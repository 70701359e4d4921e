package app.navigation

/** The content screen's navigation arguments are one class, app.music.ContentChooseFragmentArgs. */
typealias NavArgs = app.music.ContentChooseFragmentArgs
