/*
 * A coroutine body that fills the store screen's two flags and then ends its loading state. Both
 * flows are set before onLoaded, so the progress row hides only once both values are known.
 */
package store

import app.store.Repositories
import app.store.isExpiredCheck
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the store screen's state: whether premium is bought and whether ad-free time from a
 * rewarded video is still running. The second argument, a continuation, is unused.
 */
class StoreLoader(private val viewModel: StoreViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.boughtFlow.value = viewModel.adManager.isAdFree()
        viewModel.saleFlow.value = (viewModel.repositories as Repositories).isExpiredCheck()
        viewModel.onLoaded()
    }
}
