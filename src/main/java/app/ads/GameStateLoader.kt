package app.ads

import app.event.SaleVipFirstToGameScreen
import app.event.UiAction
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class GameStateLoader(private val owner: AdController, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadGameState()

    suspend fun loadGameState() {
        // While loading, the ad check is skipped and the game screen is used directly.
        val state = if (owner.isLoading) {
            SaleVipFirstToGameScreen.instance
        } else {
            val nextScreen: UiAction = SaleVipFirstToGameScreen.instance
            owner.checkAdAvailability("Game", nextScreen)
        }
        owner.adResult.value = state
    }
}
