package app.settings

import kotlinx.coroutines.Dispatchers
import app.event.PagesUpdate
import app.listeners.CoroutineUtils
import app.pages.PageSource

private suspend fun SettingsSource.LoadPagesSuspend(scope: String) {
    // Publishing happens only after loadPages has returned its result from IO.
    pagesFlow.publish(
        PagesUpdate(
            CoroutineUtils.withDispatcher(Dispatchers.IO) {
                (pageSourceHolder as PageSource).loadPages(scope)
            }
        )
    )
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsSource.loadPagesSuspend(scope: String) = LoadPagesSuspend(scope)
