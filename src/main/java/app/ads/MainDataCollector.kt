/*
 * Forwards every state from the main data store's flow to the owner's handleMainDataState until
 * collection is cancelled.
 */
package app.ads

class MainDataCollector(private val owner: AdController) {
    suspend fun run() = collectMainData()

    suspend fun collectMainData() {
        val mainDataFlow = owner.mainRepository.dataStore.dataFlow()
        mainDataFlow.collect { state ->
            owner.handleMainDataState(state)
        }
    }
}
