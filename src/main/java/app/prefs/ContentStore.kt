package app.prefs

/** The content DataStore ("DATA_STORE_CONTENT_NAME"); implemented by [MusicSettingsStore]. */
interface ContentStore
