package app.ads

import app.event.SaleVipFirstToGameScreen
import app.event.UiAction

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
