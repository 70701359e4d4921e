package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import kotlinx.coroutines.flow.update
import app.store.Repositories
import app.store.saveVibrationOpen

private suspend fun SettingsViewModel.SetSensitiveVisibilitySuspend(flag: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveVibrationOpen(flag)
    }
    // Locked state is published only after the IO write completes.
    state.update { it.copy(isVibrationEnabled = flag) }
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setSensitiveVisibilitySuspend(flag: Boolean) = SetSensitiveVisibilitySuspend(flag)
