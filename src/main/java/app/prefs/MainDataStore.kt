package app.prefs

/** The consent DataStore ("DATA_STORE_MAIN_NAME"); implemented by [ConsentDataStore]. */
interface MainDataStore
