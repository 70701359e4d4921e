package app.ads

import app.event.SaleVipFirstToGameScreen
import app.event.UiAction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The loader as a launch block, the form the sale screen's skip button starts. */
fun GameStateLoader(owner: AdController, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { GameStateLoader(owner).loadGameState() }

class GameStateLoader(private val owner: AdController) {

    suspend fun loadGameState() {
        // While loading, the ad check is skipped and the game screen is used directly.
        val state = if (owner.isLoading) {
            SaleVipFirstToGameScreen
        } else {
            val nextScreen: UiAction = SaleVipFirstToGameScreen
            owner.checkAdAvailability("Game", nextScreen)
        }
        owner.adResult.value = state
    }
}
