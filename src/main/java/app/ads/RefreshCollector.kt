/*
 * Forwards every state from the main data store's flow to the owner's handleRefresh until
 * collection is cancelled.
 */
package app.ads

class RefreshCollector(private val owner: AdController) {
    suspend fun run() = collectRefresh()

    suspend fun collectRefresh() {
        val mainDataFlow = owner.mainRepository.dataStore.dataFlow()
        mainDataFlow.collect { state ->
            owner.handleRefresh(state)
        }
    }
}
