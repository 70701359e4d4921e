package app.ads

/** The activity's ad and navigation view model is one class, AdController. */
typealias AdViewModel = AdController

typealias SharedViewModel = AdController

/** The ad SDK wrapper is one class, app.admanager.AdManager. */
typealias AdManager = app.admanager.AdManager
