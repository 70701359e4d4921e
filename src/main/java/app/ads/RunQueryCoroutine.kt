/*
 * Runs SetStringAction with the main repository and the query on the IO dispatcher.
 */
package app.ads

import app.store.SetStringAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runQuery(service: AdController, query: String) {
    val settings = service.mainRepository
    withContext(Dispatchers.IO, SetStringAction(settings, query))
}
