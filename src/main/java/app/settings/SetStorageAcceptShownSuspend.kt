/*
 * Saves the storage explanation flag through Repositories on Dispatchers.IO, then sets
 * isStorageAcceptShown in state. MainActivity reaches it through the SetStorageAcceptShownSuspend
 * block.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import kotlinx.coroutines.flow.update
import app.store.Repositories
import app.store.saveStorageAcceptShown

private suspend fun SettingsViewModel.SetStorageAcceptShownSuspend(shown: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveStorageAcceptShown(shown)
    }
    // State updates only after the IO repository call returns.
    state.update { it.copy(isStorageAcceptShown = shown) }
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setStorageAcceptShownSuspend(shown: Boolean) = SetStorageAcceptShownSuspend(shown)
