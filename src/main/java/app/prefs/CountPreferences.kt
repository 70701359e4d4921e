package app.prefs

/** The usage counters are one class, UsageCounter. */
typealias CountPreferences = UsageCounter
