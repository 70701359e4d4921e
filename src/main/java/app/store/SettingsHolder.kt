package app.store

import app.prefs.ConsentDataStore
import app.prefs.MainDataStore

/**
 * Holds the main data store together with a mutable [enabled] flag that starts out true.
 */
class SettingsHolder(val mainDataStore: MainDataStore) {
    /**
     * Held only in memory here, so each new holder starts enabled again.
     */
    var enabled: Boolean = true

    /** The consent store behind [mainDataStore] (SettingsLoader calls it `preferences`). */
    val dataStore: ConsentDataStore get() = mainDataStore as ConsentDataStore

    val preferences: ConsentDataStore get() = dataStore
}
