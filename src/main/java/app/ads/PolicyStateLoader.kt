package app.ads

import app.event.SplashToGameScreen
import app.event.SplashToPrivacyPolicyScreen
import app.event.SplashToSaleVipFirstScreen
import app.event.UiAction

class PolicyStateLoader(private val owner: AdController) {
    suspend fun loadPolicyState() {
        // Set before branching, so it is enabled whichever screen results.
        owner.mainRepository.enabled = true

        // No interstitial leads to the policy screen, with a rewarded check when not loading; with
        // one, loading leads to the game screen, otherwise to the sale check.
        val state = if (!owner.interstitialLoaded && owner.isLoading) {
            SplashToPrivacyPolicyScreen
        } else if (!owner.interstitialLoaded && !owner.isLoading) {
            val fallbackScreen: UiAction = SplashToPrivacyPolicyScreen
            owner.checkRewardedAvailability("Policy", fallbackScreen)
        } else if (owner.isLoading) {
            SplashToGameScreen
        } else {
            val nextScreen: UiAction = SplashToSaleVipFirstScreen
            owner.checkRewardedAvailability("Sale", nextScreen)
        }
        owner.adResult.value = state
    }
}
