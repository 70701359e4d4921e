/*
 * Routes ad callbacks that take a placement id and a number to ad analytics and navigation on an
 * AdController or HomeViewModel receiver, with an integer variant choosing the action. As a Kotlin
 * FunctionReference, it also reports an owner class, method name and JVM signature that match the
 * chosen variant. invoke sends variants 0, 3 and 6 to handlePrice, which reads the number as a
 * price. It sends every other variant to handleFailure, which reads the number as an error code.
 * The receiver must be the class its variant casts to, or the call throws ClassCastException.
 */
package app.billing

import app.ads.AdController
import app.ads.HomeViewModel
import app.settings.BaseViewModel
import kotlin.jvm.internal.FunctionReference

/**
 * variant must agree with the receiver: variants 0 to 5 cast it to AdController, and 6 and 7 cast
 * it to HomeViewModel. The metadata tables below follow the same mapping, with 0 falling to the
 * else branches.
 */
public class AdEventCallback
                    (
                        receiver: BaseViewModel
    , val variant: Int
    )
    : FunctionReference(2, receiver, when (variant) {
    6 -> HomeViewModel::class.java
  7 -> HomeViewModel::class.java
    else -> AdController::class.java
}
, when (variant) {
    1 -> "onAdFailedToShowFullScreenContent"
    6 -> "onGetPriceForReward"
    7 -> "onAdFailedToShowFullScreenContent"
  2 -> "onAdInterstitialFail"
  4 -> "onAdFailedToShowFullScreenContent"
  5 -> "onAdInterstitialFail"
    3 -> "onGetPriceForInterstitial"
    else -> "onGetPriceForInterstitial"
}
, when (variant) {
    1 -> "onAdFailedToShowFullScreenContent(Ljava/lang/String;I)V"
    6 -> "onGetPriceForReward(Ljava/lang/String;F)V"
    7 -> "onAdFailedToShowFullScreenContent(Ljava/lang/String;I)V"
  2 -> "onAdInterstitialFail(Ljava/lang/String;I)V"
  4 -> "onAdFailedToShowFullScreenContent(Ljava/lang/String;I)V"
  5 -> "onAdInterstitialFail(Ljava/lang/String;I)V"
      3 -> "onGetPriceForInterstitial(Ljava/lang/String;F)V"
        else -> "onGetPriceForInterstitial(Ljava/lang/String;F)V"
}
, 0),
        Function2<Any?, Any?, Any?> {

    // The code comes before the placement id here, the reverse of invoke's argument order.
    fun handleFailure(code: Int, placementId: String) {
        when (variant) {
            1, 4 -> {
                val receiver = this.receiver as AdController
                receiver.preferences.isAdShowing = false
                receiver.eventTracker.trackInterstitialFail(code, receiver.screenName, placementId)
            }
            // These variants also advance the shared AdController.screenCounter and post
            // nextScreen to adResult, so a failed interstitial still moves the user on. For
            // example, variant 2 invoked with ("p", 3) logs code 3 and then navigates.
            2, 5 -> {
                val receiver = this.receiver as AdController
                AdController.screenCounter++
                receiver.adResult.value = receiver.nextScreen
                receiver.eventTracker.trackInterstitialFail(code, receiver.screenName, placementId)
            }
            else -> {
                val receiver = this.receiver as HomeViewModel
                receiver.preferences.isAdShowing = false
                val reward = receiver.rewardInfo.name
                val tracker = receiver.eventTracker
                val adsConfig = tracker.adManager
                val counter = tracker.dataStore
                // The placement id picks the event. The interstitial-rewarded id logs
                // ad_intrew_fail. The rewarded-interstitial id reuses the interstitial fail event
                // with "Reward" as the screen name. Any other id logs ad_rew_fail and includes the
                // code. Each count comes from incrementing a stored counter by key.
                if (placementId == adsConfig.getInterstitialRewardedId()) {
                    tracker.logEvent(
                        "ad_intrew_fail",
                        mapOf(
                            "count" to counter.increment("COUNT_AD_REW_FAIL"),
                            "screen_name" to tracker.screenName,
                            "reward" to reward,
                            "placement_id" to placementId
                        )
                    )
                } else if (placementId == adsConfig.getRewardedInterstitialId()) {
                    tracker.trackInterstitialFail(code, "Reward", placementId)
                } else {
                    tracker.logEvent(
                        "ad_rew_fail",
                        mapOf(
                            "count" to counter.increment("COUNT_AD_REW_FAIL"),
                            "screen_name" to tracker.screenName,
                            "reward" to reward,
                            "placement_id" to placementId,
                            "code" to code
                        )
                    )
                }
            }
        }
    }

    fun handlePrice(placementId: String, price: Float) {
        when (variant) {
            0, 3 -> {
                val receiver = this.receiver as AdController
                receiver.eventTracker.trackInterstitialPaid(placementId, receiver.screenName, price)
            }
            else -> {
                val receiver = this.receiver as HomeViewModel
                val reward = receiver.rewardInfo.name
                val tracker = receiver.eventTracker
                val adsConfig = tracker.adManager
                val counter = tracker.dataStore
                // This uses the same three-way split by placement id as handleFailure, and each
                // branch bumps its own stored counter before logging the paid event with the
                // price.
                if (placementId == adsConfig.getInterstitialRewardedId()) {
                    val count = counter.increment("COUNT_AD_INTREW_PAID")
                    tracker.logEvent(
                        "ad_intrew_paid",
                        mapOf(
                            "count" to count,
                            "screen_name" to tracker.screenName,
                            "placement_id" to placementId,
                            "price" to price
                        )
                    )
                } else if (placementId == adsConfig.getRewardedInterstitialId()) {
                    tracker.trackInterstitialPaid(placementId, "Reward", price)
                } else {
                    val count = counter.increment("COUNT_AD_REW_PAID")
                    tracker.logEvent(
                        "ad_rew_paid",
                        mapOf(
                            "count" to count,
                            "screen_name" to tracker.screenName,
                            "placement_id" to placementId,
                            "reward" to reward,
                            "price" to price
                        )
                    )
                }
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            // p2 may be any Number and is narrowed here: toFloat for prices and toInt for codes,
            // so 2.9 passed as a code becomes 2. Unit is returned in both cases, as Function2
            // requires.
            0, 3, 6 -> handlePrice(p1 as String, (p2 as Number).toFloat())
            else -> {
                val placementId = p1 as String
                handleFailure((p2 as Number).toInt(), placementId)
            }
        }
        return Unit
    }

}
