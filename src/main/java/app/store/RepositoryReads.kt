/*
 * Turns index-based readers over three DataStores into typed calls. settingsFlow and readSetting
 * read the settings store, readConsent and isPremium read the consent store, and readContentName
 * reads the content store; each takes a single first() snapshot rather than observing. Writes pass
 * an edit lambda to DataStore through the edit wrapper. The RepositoryHolder extensions cast their
 * receiver to Repositories and delegate, so they throw ClassCastException on any other
 * implementation. In contentExistsCheck the || short-circuits, so index 0 is read only when the
 * user is not premium.
 */
package app.store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.edit as editPreferences
import app.prefs.AppPreferences
import app.prefs.ConsentDataStore
import app.prefs.VibrationAnimationEdit
import app.prefs.IndexedChunkFlow
import app.prefs.IndexedFlowMapper
import app.prefs.IndexedMapFlow
import app.prefs.IntSettingEdit
import app.prefs.MusicSettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/*
 * The reads and writes of the settings stores that the view models and the service call on the
 * repository, built from the index flows (IndexedChunkFlow / IndexedMapFlow) and the edit lambdas.
 */

/** Runs one of the settings edit lambdas (a SuspendLambda over MutablePreferences). */
@Suppress("UNCHECKED_CAST")
suspend fun DataStore<Preferences>.edit(transform: Function2<*, *, *>): Preferences =
    editPreferences(transform as suspend (MutablePreferences) -> Unit)

/** One value of the settings store, by IndexedChunkFlow index. */
@Suppress("UNCHECKED_CAST")
fun Repositories.settingsFlow(index: Int): Flow<Any?> {
    // A new IndexedChunkFlow is built on every call over the store's data flow. The cast to
    // Flow<Any?> is unchecked, so callers cast the element themselves, as contentExistsCheck does
    // when it casts index 0 to Boolean.
    val prefs = settingsDataStore as AppPreferences
    return IndexedChunkFlow(prefs.dataStore(prefs.context).data, prefs, index) as Flow<Any?>
}

/**
 * first() suspends until the store emits once, then cancels collection; the element's type depends
 * on the index.
 */
suspend fun Repositories.readSetting(index: Int): Any? = settingsFlow(index).first()

/** One value of the consent store, by IndexedMapFlow index. */
@Suppress("UNCHECKED_CAST")
suspend fun Repositories.readConsent(index: Int): Any? {
    // Same one-shot read as readSetting but over the consent store's dataFlow; throws if
    // mainDataStore is not a ConsentDataStore.
    val store = mainDataStore as ConsentDataStore
    return (IndexedMapFlow(store.dataFlow, store, index) as Flow<Any?>).first()
}

/** Ads removed by purchase (AD_CANCEL_BUY_KEY). */
suspend fun Repositories.isPremium(): Boolean = (mainDataStore as ConsentDataStore).ReadSettingsSuspend().first()

suspend fun Repositories.readContentName(index: Int, default: String): String {
    val store = contentDataStore as MusicSettingsStore
    // A missing value comes back null and yields default; a stored value that is not a String
    // throws ClassCastException at the as String? cast.
    @Suppress("UNCHECKED_CAST")
    return ((IndexedFlowMapper(store.dataStore(store.context).data, store, index) as Flow<Any?>).first() as String?)
        ?: default
}

suspend fun Repositories.writeRewardCount(count: Int) {
    // The count is written as passed, with no clamping; edit suspends until DataStore has stored
    // it.
    val prefs = settingsDataStore as AppPreferences
    prefs.dataStore(prefs.context).edit(IntSettingEdit(prefs, count, null))
}

/* The names app/service reads and writes on the service's RepositoryHolder. */

/** Double clap (DOUBLE_CLAPPING). */
suspend fun RepositoryHolder.readDoubleClap(): Boolean = readDoubleClapSuspend(this as Repositories) as Boolean

/** Vibration answer (VIBRATION_OPEN). */
suspend fun RepositoryHolder.readVibrationOpen(): Boolean = readVibrationOpenSuspend(this as Repositories) as Boolean

/** Flashlight answer (FLASHLIGHT_OPEN). */
suspend fun RepositoryHolder.readFlashlightOpen(): Boolean = readFlashlightOpenSuspend(this as Repositories) as Boolean

/** Flashlight unlocked: premium or FLASHLIGHT_ADS_SHOWED. */
suspend fun RepositoryHolder.checkSettingsSuspend(): Boolean = CheckSettingsSuspend(this as Repositories)

/** Vibration unlocked: premium or VIBRATION_ADS_SHOWED. */
suspend fun RepositoryHolder.contentExistsCheck(): Boolean =
    (this as Repositories).isPremium() || readSetting(0) as Boolean

/** SHOW_VIBRATION_ANIMATION, the vibration twin of saveFlashlightAnimation. */
suspend fun RepositoryHolder.saveVibrationAnimation(enabled: Boolean) {
    val prefs = (this as Repositories).settingsDataStore as AppPreferences
    prefs.dataStore(prefs.context).edit(VibrationAnimationEdit(prefs, enabled, null))
}

/**
 * These four forward to the Repositories writes of the same name; the cast throws for any other
 * RepositoryHolder.
 */
suspend fun RepositoryHolder.saveVibrationOpen(enabled: Boolean) = (this as Repositories).saveVibrationOpen(enabled)

suspend fun RepositoryHolder.saveCameraPermissionRequest(enabled: Boolean) = (this as Repositories).saveCameraPermissionRequest(enabled)

suspend fun RepositoryHolder.saveFlashlightOpen(enabled: Boolean) = (this as Repositories).saveFlashlightOpen(enabled)

suspend fun RepositoryHolder.saveFlashlightAnimation(enabled: Boolean) = (this as Repositories).saveFlashlightAnimation(enabled)
