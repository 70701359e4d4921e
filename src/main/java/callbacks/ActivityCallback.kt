package callbacks

/** The activity callback that the banner is given: the same lambda class as the activity's lazy provider. */
typealias ActivityCallback = app.billing.ActivityLazyProvider
