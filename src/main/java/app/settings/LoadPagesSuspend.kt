package app.settings

import kotlinx.coroutines.Dispatchers
import app.event.PagesUpdate
import app.listeners.CoroutineUtils

private suspend fun SettingsSource.LoadPagesSuspend(contentName: String) {
    // Publishing happens only after loadPages has returned its result from IO.
    pagesFlow.publish(
        PagesUpdate(
            CoroutineUtils.withDispatcher(Dispatchers.IO) {
                pageSource.loadPages(contentName)
            }
        )
    )
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsSource.loadPagesSuspend(contentName: String) = LoadPagesSuspend(contentName)
