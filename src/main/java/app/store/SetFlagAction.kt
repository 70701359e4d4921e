package app.store

import androidx.datastore.preferences.core.edit
import app.prefs.BoolSettingEdit
import app.prefs.ConsentDataStore

suspend fun SettingsHolder.setFlagAction(enabled: Boolean) {
    val store = mainDataStore as ConsentDataStore
    // Suspends until persisted; throws ClassCastException unless mainDataStore is a
    // ConsentDataStore.
    store.dataStore(store.context).edit(BoolSettingEdit(store, enabled))
}
