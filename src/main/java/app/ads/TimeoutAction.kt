/*
 * Reads the stored state once and drives the splash routing from it.
 */
package app.ads

import kotlinx.coroutines.flow.first

/**
 * The splash countdown is over: with the stored flags read (policy accepted, ads removed), the
 * splash routes on to the policy, game or sale screen as PolicyStateLoader decides.
 */
suspend fun timeoutAction(controller: AdController) {
    // first() waits for one emission and then stops collecting, so later changes are not seen.
    val state = controller.mainRepository.dataStore.dataFlow.first()
    controller.handleMainDataState(state)
    controller.handleRefresh(state)
    PolicyStateLoader(controller).loadPolicyState()
}
