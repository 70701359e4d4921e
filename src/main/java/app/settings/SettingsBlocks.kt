/*
 * Wraps each settings action in a class that implements suspend (CoroutineScope) -> Unit, so it
 * can be passed as a launch block. Each class holds the SettingsViewModel and any argument, and
 * invoke forwards to the view model or its extension functions. Three blocks loop or collect until
 * their job ends; the rest do one piece of work and finish. The scope argument of invoke is never
 * read.
 */
package app.settings

import app.prefs.AppPreferences
import app.store.Repositories
import app.store.ScheduleExpirySuspend
import kotlin.coroutines.Continuation
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/*
 * The blocks the screens launch on the settings view model's scope, as `scope.launch(block =
 * X(settings, null, ...))`. The continuation argument is unused.
 */

/** Reads every setting once and announces the start (GameFragment). */
class LoadInitialStateBlock(private val settings: SettingsViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = settings.onStart()
}

/** Re-reads the settings every second while detection is on (stored in refreshJob). */
class RefreshLoopBlock(private val settings: SettingsViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is checked before each pass, so turning detection off ends the loop after the
        // current wait. If detection is already off at launch, onRefresh never runs.
        while (settings.state.value.isSearchOn) {
            settings.onRefresh()
            delay(1.seconds)
        }
    }
}

/**
 * Re-reads the settings whenever the settings store changes, so values the service writes (the
 * notification's flash and vibration toggles) reach the screen (stored in saveJob).
 */
class SaveSettingsBlock(private val settings: SettingsViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both casts must hold, or the block throws ClassCastException as soon as it starts.
        val preferences = (settings.settingsRepository as Repositories).settingsDataStore as AppPreferences
        // drop(1) skips the value DataStore emits at once for the current data, so only later
        // edits trigger onRefresh. The collection keeps running until the job is cancelled.
        preferences.dataStore(preferences.context).data.drop(1).collect { settings.onRefresh() }
    }
}

/** Follows the service's started flag into the state (stored in syncJob). */
class SyncSettingsBlock(private val settings: SettingsViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each emitted value goes straight to setServiceRunning; the block ends only when psmState
        // completes or the job is cancelled.
        settings.serviceUseCase.psmState.collect { started -> settings.setServiceRunning(started) }
    }
}

/** Saves the double clap switch (GameFragment). */
class UpdateDoubleClapBlock(
    private val settings: SettingsViewModel,
    completion: Continuation<*>?,
    private val checked: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each Update and Set block keeps the value given at construction, so launching the same
     * instance twice saves that value both times.
     */
    override suspend fun invoke(scope: CoroutineScope) = settings.setDoubleClapSuspend(checked)
}

/** Saves the vibration switch (GameFragment). */
class UpdateVibrationBlock(
    private val settings: SettingsViewModel,
    completion: Continuation<*>?,
    private val checked: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = settings.setVibrationOpenSuspend(checked)
}

/**
 * Kind 0: two rewarded videos were watched (SaleRewardFunction), so ads are off for the next 24
 * hours and the count starts again.
 */
class SettingsTask(
    private val settings: SettingsViewModel,
    private val kind: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only kind 0 has work; for any other value, invoke returns without doing anything.
        if (kind == 0) {
            val repositories = settings.settingsRepository as Repositories
            withContext(Dispatchers.IO) {
                // ScheduleExpirySuspend runs before updateInt(0), both in one IO context.
                // watchCount in state becomes 0 only after both have returned.
                ScheduleExpirySuspend(repositories)
                repositories.updateInt(0)
            }
            settings.state.update { it.copy(watchCount = 0) }
        }
    }
}

/** The class form of [SettingsViewModel.SetMicrophoneAcceptShownSuspend] that MainActivity launches. */
class SetMicrophoneAcceptShownSuspend(
    private val settings: SettingsViewModel,
    completion: Continuation<*>?,
    private val shown: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Goes through the internal wrapper, which runs loadInitialState first when shown is true.
     */
    override suspend fun invoke(scope: CoroutineScope) = settings.setMicrophoneAcceptShownSuspend(shown)
}

/** The class form of [SettingsViewModel.SetStorageAcceptShownSuspend] that MainActivity launches. */
class SetStorageAcceptShownSuspend(
    private val settings: SettingsViewModel,
    completion: Continuation<*>?,
    private val shown: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = settings.setStorageAcceptShownSuspend(shown)
}

/** The class form of [SettingsViewModel.SetCameraAcceptShownSuspend] that MainActivity launches. */
class SetCameraAcceptShownSuspend(
    private val settings: SettingsViewModel,
    completion: Continuation<*>?,
    private val shown: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = settings.setCameraAcceptShownSuspend(shown)
}
