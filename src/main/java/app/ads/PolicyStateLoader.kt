package app.ads

import app.event.SplashToGameScreen
import app.event.SplashToPrivacyPolicyScreen
import app.event.SplashToSaleVipFirstScreen
import app.event.UiAction

class PolicyStateLoader(private val owner: AdController) {
    suspend fun loadPolicyState() {
        // Set before branching, so it is enabled whichever screen results.
        owner.mainRepository.enabled = true

        // Before the policy is accepted the splash leads to the policy screen, behind the splash ad
        // unless ads are removed; after it, ads removed lead to the game screen, otherwise the sale
        // offer follows behind the splash ad.
        val state = if (!owner.privacyPolicyAccepted && owner.isLoading) {
            SplashToPrivacyPolicyScreen
        } else if (!owner.privacyPolicyAccepted && !owner.isLoading) {
            val fallbackScreen: UiAction = SplashToPrivacyPolicyScreen
            owner.checkSplashAdAvailability("Policy", fallbackScreen)
        } else if (owner.isLoading) {
            SplashToGameScreen
        } else {
            val nextScreen: UiAction = SplashToSaleVipFirstScreen
            owner.checkSplashAdAvailability("Sale", nextScreen)
        }
        owner.adResult.value = state
    }
}
