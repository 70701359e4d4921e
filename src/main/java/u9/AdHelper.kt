package u9

/** The settings screen's ad helper is the activity's AdController. */
typealias AdHelper = app.ads.AdController
