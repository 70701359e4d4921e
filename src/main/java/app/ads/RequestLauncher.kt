/*
 * Launches runQuery in a new coroutine on the controller's scope for each query string.
 */
package app.ads

import kotlinx.coroutines.launch

class RequestLauncher(private val receiver: AdController) : Function1<String, Unit> {
    override fun invoke(query: String) {
        receiver.scope().launch {
            runQuery(receiver, query)
        }
    }
}
