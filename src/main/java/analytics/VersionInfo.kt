package analytics

/** The app version is one class, app.analytics.AppVersion. */
typealias VersionInfo = app.analytics.AppVersion
