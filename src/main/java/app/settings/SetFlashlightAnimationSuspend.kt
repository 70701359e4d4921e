/*
 * Stores the flashlight animation flag through Repositories on Dispatchers.IO. It then hands the
 * flag to setFlashlightAnimationShown instead of updating state itself.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import app.listeners.CoroutineUtils
import app.store.Repositories
import app.store.saveFlashlightAnimation

private suspend fun SettingsViewModel.SetFlashlightAnimationSuspend(enable: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).saveFlashlightAnimation(enable)
    }
    // Runs only after the repository commit on IO has finished.
    setFlashlightAnimationShown(enable)
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setFlashlightAnimationSuspend(enable: Boolean) = SetFlashlightAnimationSuspend(enable)
