/*
 * With shown true, loadInitialState runs first, then the flag is saved and copied into state. With
 * false, only the save and the state update run.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import kotlinx.coroutines.flow.update
import app.store.Repositories
import app.store.saveMicrophoneAcceptShown

private suspend fun SettingsViewModel.SetMicrophoneAcceptShownSuspend(shown: Boolean) {
    // Initial state reloads only when the explanation was shown, and before the repository call.
    if (shown) {
        loadInitialState()
    }
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveMicrophoneAcceptShown(shown)
    }
    // This is the last write here, so isMicrophoneAcceptShown ends equal to shown.
    state.update { it.copy(isMicrophoneAcceptShown = shown) }
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setMicrophoneAcceptShownSuspend(shown: Boolean) = SetMicrophoneAcceptShownSuspend(shown)
