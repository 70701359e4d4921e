package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import kotlinx.coroutines.flow.update
import app.store.Repositories
import app.store.saveMicrophoneAcceptShown

private suspend fun SettingsViewModel.ClearSensitiveSuspend(clear: Boolean) {
    // Initial state reloads only when clearing, and before the repository call.
    if (clear) {
        loadInitialState()
    }
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveMicrophoneAcceptShown(clear)
    }
    state.update { it.copy(isMicrophoneAcceptShown = clear) }
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.clearSensitiveSuspend(clear: Boolean) = ClearSensitiveSuspend(clear)
