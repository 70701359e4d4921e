package content

/** The app version is one class, app.analytics.AppVersion. */
typealias AppVersion = app.analytics.AppVersion
