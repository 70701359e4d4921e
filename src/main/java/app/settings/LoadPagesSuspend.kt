package app.settings

import kotlinx.coroutines.Dispatchers
import app.event.PagesUpdate
import app.listeners.CoroutineUtils
import app.pages.PageSource

internal suspend fun SettingsSource.LoadPagesSuspend(scope: String) {
    // Publishing happens only after loadPages has returned its result from IO.
    pagesFlow.publish(
        PagesUpdate(
            CoroutineUtils.withDispatcher(Dispatchers.IO) {
                (pageSourceHolder as PageSource).loadPages(scope)
            }
        )
    )
}
