package app.settings

import kotlinx.coroutines.Dispatchers
import app.event.OnUpdateSens
import app.listeners.CoroutineUtils
import kotlinx.coroutines.flow.update
import app.prefs.ServicePreferences
import app.store.Repositories
import app.store.hideHandAnimation

private suspend fun SettingsViewModel.SetSensitiveCountLimitSuspend(limit: Int) {
    // Store the new count in memory and in shared preferences, then announce it
    val prefs = serviceUseCase as ServicePreferences
    // The in-memory count is set first, because apply() writes to disk asynchronously.
    prefs.sensitiveCount = limit
    prefs.preferences.edit().putInt("SENSITIVE_COUNT", limit).apply()
    prefs.events.post(OnUpdateSens(limit))
    state.update { it.copy(sensitivity = limit) }
    // The repository reset runs after the UI state shows the new limit.
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).hideHandAnimation()
    }
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setSensitiveCountLimitSuspend(limit: Int) = SetSensitiveCountLimitSuspend(limit)
