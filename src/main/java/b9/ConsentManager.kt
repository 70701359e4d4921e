package b9

/** The consent helper is one class, app.managers.ConsentManager. */
typealias ConsentManager = app.managers.ConsentManager
