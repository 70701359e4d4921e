package adapter

/** What the injector writes into the content screen's contentAdapter: the activity's AdController. */
typealias ContentAdapter = app.ads.AdController
