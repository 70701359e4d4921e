/*
 * Wraps no-argument actions on AdController or HomeViewModel receivers, selected by variant, as a
 * Kotlin function reference, so they can be passed where a () -> Any? callback is expected.
 * MainSetupCoroutine uses variant 0 to start remote config once consent allows ads. Every variant
 * except 4 needs an AdController receiver.
 */
package app.billing

import app.ads.AdController
import app.ads.HomeViewModel
import app.settings.BaseViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.jvm.internal.FunctionReference

public class SplashCallback
                    (
                        receiver: BaseViewModel
    , val variant: Int
    )
    : FunctionReference(0, receiver, when (variant) {
    4 -> HomeViewModel::class.java
    else -> AdController::class.java
}
, when (variant) {
    1 -> "onNextScreenAfterAds"
  4 -> "onAdDismissedFullScreenContent"
  2 -> "onSplashFinish"
    3 -> "onNextScreenAfterAds"
    else -> "setupRemoteConfig"
}
, when (variant) {
    1 -> "onNextScreenAfterAds()V"
  4 -> "onAdDismissedFullScreenContent()V"
  2 -> "onSplashFinish()V"
    3 -> "onNextScreenAfterAds()V"
    else -> "setupRemoteConfig()V"
}
, 0),
        () -> Any?
     {

    fun dispatch() {
        when (variant) {
            0 -> {
                val receiver = this.receiver as AdController
                if (!receiver.isRemoteConfigLoaded) {
                    // The remote variable name carries the app version
                    val remoteVarName = "AB_clap_v" + receiver.version.name.replace('.', '_')
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    // Fetches are throttled to once per 3600 seconds, and the key reads "default"
                    // until a fetch activates.
                    val configSettings = FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600L)
                        .build()
                    remoteConfig.setConfigSettingsAsync(configSettings)
                    remoteConfig.setDefaultsAsync(mapOf(remoteVarName to "default"))
                    remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            receiver.savePolicyText(remoteConfig.getString(remoteVarName))
                        }
                        // This is called whether or not the fetch succeeded, so startup carries on
                        // after a failure; only a success saves the policy text.
                        receiver.onRemoteConfigReady()
                    }
                }
            }
            1, 3 -> {
                val receiver = this.receiver as AdController
                AdController.screenCounter++
                receiver.adResult.value = receiver.nextScreen
            }
            2 -> (this.receiver as AdController).isSplashFinished = true
            else -> {
                (this.receiver as HomeViewModel).preferences.isAdShowing = false
                AdController.screenCounter = 0
            }
        }
    }

    override fun invoke(): Any? {
        return dispatch()
    }

}
