package app.settings

import app.event.SettingsState
import app.prefs.AnalyticsDataStore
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
    private val settingsRepository: RepositoryHolder,
    private val mainRepository: SettingsHolder,
    private val serviceUseCase: ServicePreferencesApi,
    private val analyticaDataStore: AnalyticsDataStore,
    private val themePreferences: ThemePreferences,
) : BaseViewModel() {
    /**
     * There is no replay, so an event emitted while nothing collects eventFlow is lost.
     */
    private val events = MutableSharedFlow<Any>()
    val eventFlow: SharedFlow<Any> = events.asSharedFlow()
    /**
     * These are positional arguments, so their order must match the SettingsState constructor.
     */
    private val state = MutableStateFlow(
        SettingsState(
            false, false, false, false, false, false, false, false, false, false, false, false,
            "", "", false, 0, false, false, false, 0, false, false, false,
        )
    )
    val uiState: StateFlow<SettingsState> = state.asStateFlow()

    /**
     * Starting with a fresh Job lets cancel run before the first launch without a null check.
     */
    private var refreshJob: Job = Job()
    private var loadJob: Job = Job()
    private var saveJob: Job = Job()
    private var syncJob: Job = Job()

    private var firstRun = true

    override fun onCleared() {
        refreshJob.cancel()
        loadJob.cancel()
        saveJob.cancel()
        syncJob.cancel()
        scope().coroutineContext.cancel()
        release()
    }

    fun startRefresh() {
        // Cancel any earlier loop so repeated calls never leave two refresh loops running.
        refreshJob.cancel()
        refreshJob = scope().launch {
            // isReady is checked before each tick. The loop never starts when not ready and stops
            // at the first check after isReady turns false.
            while (state.value.isReady) {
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

    private fun setMusicEnabled(enabled: Boolean) = state.update { it.copy(musicEnabled = enabled) }

    private fun setPrankEnabled(enabled: Boolean) = state.update { it.copy(prankEnabled = enabled) }

    private fun setFlashlightEnabled(enabled: Boolean) = state.update { it.copy(flashlightEnabled = enabled) }
}
