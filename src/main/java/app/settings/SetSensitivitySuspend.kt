/*
 * Applies a new clap sensitivity in order: the ServicePreferences field and its SENSITIVE_COUNT
 * key, an OnUpdateSens event on its events, then the view model's state. The store's hand
 * animation flag is cleared last, on Dispatchers.IO.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import app.event.OnUpdateSens
import app.listeners.CoroutineUtils
import kotlinx.coroutines.flow.update
import app.prefs.ServicePreferences
import app.store.Repositories
import app.store.hideHandAnimation

private suspend fun SettingsViewModel.SetSensitivitySuspend(sensitivity: Int) {
    // Store the new count in memory and in shared preferences, then announce it
    val prefs = serviceUseCase as ServicePreferences
    // The in-memory count is set first, because apply() writes to disk asynchronously.
    prefs.sensitiveCount = sensitivity
    prefs.preferences.edit().putInt("SENSITIVE_COUNT", sensitivity).apply()
    // Listeners get the event after both the field and the in-memory preference already hold the
    // new count.
    prefs.events.post(OnUpdateSens(sensitivity))
    state.update { it.copy(sensitivity = sensitivity) }
    // The hand animation is switched off after the UI state shows the new sensitivity.
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).hideHandAnimation()
    }
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setSensitivitySuspend(sensitivity: Int) = SetSensitivitySuspend(sensitivity)
