/*
 * Holds the settings screen state in a StateFlow and forwards changes to the preference stores it
 * is given. Non-suspend setters either update the state directly or launch the matching suspend
 * helper in scope(). startRefresh polls SettingsLoader once a second while the search service is
 * marked running. onStart reads the settings and then emits a settings event on eventFlow.
 * onCleared cancels the tracked jobs, then the scope, then calls release().
 */
package app.settings

import find.my.phone.by.clapping.viewmodel.appstates.SettingsState
import app.prefs.AnalyticsDataStore
import app.prefs.ServicePreferences
import app.prefs.ServicePreferencesApi
import app.prefs.ThemePreferences
import app.store.RepositoryHolder
import app.store.SettingsHolder
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(
    val settingsRepository: RepositoryHolder,
    private val mainRepository: SettingsHolder,
    val serviceUseCase: ServicePreferencesApi,
    private val analyticaDataStore: AnalyticsDataStore,
    val themePreferences: ThemePreferences,
) : BaseViewModel() {
    /**
     * Created with no replay or buffer, so emit suspends until every current subscriber takes the
     * value, and a value emitted with no subscribers is lost.
     */
    val events = MutableSharedFlow<Any>()
    val eventFlow: SharedFlow<Any> = events.asSharedFlow()
    /**
     * Arguments are positional, so their order must match the SettingsState constructor: every
     * flag starts false, both strings empty and both numbers 0.
     */
    internal val state = MutableStateFlow(
        SettingsState(
            false, false, false, false, false, false, false, false, false, false, false, false,
            "", "", false, 0, false, false, false, 0, false, false, false,
        )
    )
    val uiState: StateFlow<SettingsState> = state.asStateFlow()

    /** The same state, as the tutorial's sensitivity page observes it. */
    val update: StateFlow<SettingsState> get() = uiState

    /**
     * Each job starts as a plain Job(), so cancel() works before any launch replaces it.
     */
    var refreshJob: Job = Job()
    private var loadJob: Job = Job()
    var saveJob: Job = Job()
    var syncJob: Job = Job()

    private var firstRun = true

    /**
     * Tracked jobs are cancelled first, then everything else in the scope, and release() runs
     * last.
     */
    override fun onCleared() {
        refreshJob.cancel()
        loadJob.cancel()
        saveJob.cancel()
        syncJob.cancel()
        scope().coroutineContext.cancel()
        release()
    }

    /** The sounds screen refreshes the shared settings state after its list is loaded. */
    fun refresh() = startRefresh()

    /**
     * Cancelling the previous job first keeps at most one polling loop alive.
     */
    fun startRefresh() {
        refreshJob.cancel()
        refreshJob = scope().launch {
            // The flag is checked before each read, so a false isSearchOn ends the job at once,
            // and setServiceRunning(false) stops it within about one second.
            while (state.value.isSearchOn) {
                onRefresh()
                delay(1.seconds)
            }
        }
    }

    fun loadInitialState() {
        scope().launch { onStart() }
    }

    fun setServiceEnabled(enabled: Boolean) {
        scope().launch { onEnabledChanged(enabled) }
    }

    internal fun setFlashlightAnimationShown(enabled: Boolean) = state.update { it.copy(showFlashlightAnimation = enabled) }

    internal fun setCameraPermissionRequested(enabled: Boolean) = state.update { it.copy(cameraPermissionRequested = enabled) }

    internal fun setServiceRunning(enabled: Boolean) = state.update { it.copy(isSearchOn = enabled) }

    /** The store of the purchase flag that SettingsLoader reads as `clapSettings.preferences`. */
    val clapSettings: SettingsHolder get() = mainRepository

    /** Personalised ads can be chosen on every device this app runs on. */
    val isFeatureSupported: Boolean = true

    val themeRepository: ThemePreferences get() = themePreferences

    /**
     * The event is emitted only after readSettings returns.
     */
    suspend fun onStart() {
        SettingsLoader(this).readSettings()
        emitSettingEventSuspend()
    }

    /**
     * A single read with no event; the polling loop calls this.
     */
    suspend fun onRefresh() = SettingsLoader(this).readSettings()

    suspend fun onEnabledChanged(enabled: Boolean) = setServiceStartedSuspend(enabled)

    suspend fun setServiceStarted(start: Boolean) = setServiceStartedSuspend(start)

    suspend fun setCameraPermissionRequest(active: Boolean) = setCameraPermissionRequestSuspend(active)

    suspend fun setFlashlightAnimation(enabled: Boolean) = setFlashlightAnimationSuspend(enabled)

    suspend fun setSensitivity(limit: Int) = setSensitivitySuspend(limit)

    /**
     * The launched job is not stored, so only the scope cancel in onCleared can stop it.
     */
    fun setDoubleClapEnabled(enabled: Boolean) {
        scope().launch { setDoubleClapSuspend(enabled) }
    }

    fun setFlashlightEnabled(enabled: Boolean) {
        scope().launch { setFlashlightOpenSuspend(enabled) }
    }

    fun setVibrationEnabled(enabled: Boolean) {
        scope().launch { setVibrationOpenSuspend(enabled) }
    }

    /** Power saving mode: the service reads it as PSM_OPEN. */
    fun setSafeEnergyEnabled(enabled: Boolean) {
        (serviceUseCase as ServicePreferences).setPsmOpen(enabled)
        // The cast needs serviceUseCase to be a ServicePreferences, or it throws before the state
        // changes.
        state.update { it.copy(isSafeEnergyEnabled = enabled) }
    }
}
