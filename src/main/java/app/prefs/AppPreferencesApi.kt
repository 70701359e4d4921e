package app.prefs

/** The settings DataStore ("SETTINGS_DATA_STORE"); implemented by [AppPreferences]. */
interface AppPreferencesApi
