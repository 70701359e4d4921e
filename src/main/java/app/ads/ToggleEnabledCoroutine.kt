package app.ads

import app.store.WriteFlagTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun toggleEnabled(service: AdController, enabled: Boolean) {
    val settings = service.mainRepository
    // Suspends until the flag write finishes on the IO dispatcher.
    withContext(Dispatchers.IO, WriteFlagTask(settings, enabled))
}
