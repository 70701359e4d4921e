/*
 * Saves the double clap switch to the Repositories store on Dispatchers.IO, then sets
 * isDoubleClapEnabled in state. UpdateDoubleClapBlock reaches this through the internal wrapper.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import kotlinx.coroutines.flow.update
import app.store.Repositories
import app.store.saveDoubleClap

private suspend fun SettingsViewModel.SetDoubleClapSuspend(enabled: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveDoubleClap(enabled)
    }
    // State updates only after the repository write on IO has returned.
    state.update { it.copy(isDoubleClapEnabled = enabled) }
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setDoubleClapSuspend(enabled: Boolean) = SetDoubleClapSuspend(enabled)
