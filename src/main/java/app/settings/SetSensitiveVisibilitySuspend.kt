package app.settings

import ab.Dispatchers
import app.listeners.CoroutineUtils
import app.store.Repositories

private suspend fun SettingsViewModel.SetSensitiveVisibilitySuspend(flag: Boolean) {
    CoroutineUtils.withDispatcher(Dispatchers.IO) {
        (settingsRepository as Repositories).applyMainFlag(flag)
    }
    // Locked state is published only after the IO write completes.
    state.update { it.copy(isKeyboardLocked = flag) }
}
