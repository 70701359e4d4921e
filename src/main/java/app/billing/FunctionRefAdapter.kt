/*
 * Routes one-argument callbacks for billing, navigation, ads and rewarded ads, choosing the
 * handler by the integer kind fixed at construction. invoke casts the stored receiver and the
 * argument to the types that kind expects and handles state objects for kinds 0 to 2 directly. For
 * every other kind it passes a String placement id to dispatch. The kind 1 and 2 branches build
 * new adapters of kinds 3 to 10, along with other callback objects, around the activity's
 * AdController or HomeViewModel, and hand them to the ad manager. The companion's ownerOf, nameOf
 * and signatureOf give the FunctionReferenceImpl superclass the owner class, method name and
 * descriptor for the same kind. A receiver or argument of the wrong type makes the casts throw
 * ClassCastException.
 */
package app.billing

import app.analytics.FirebaseEventTracker
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import app.event.AdsState
import appstates.BillingActivityState
import appstates.BillingStates
import app.event.UiAction
import app.event.NavigateActivityToScreenId
import app.event.NavigateThanksDialog
import app.event.OnShowSaleReward
import app.event.PopBackStack
import app.event.PrivacyToGameScreen
import app.event.PrivacyToSaleVipFirstScreen
import app.event.RecordRequest
import app.event.ChangeTheme
import app.event.ResetPrivacyPolicy
import app.event.SaleVipFirstToGameScreen
import app.event.SearchRequest
import app.event.SettingToPrivacyScreen
import app.event.SettingsToInfoPSMScreen
import app.event.SettingsToRateDialog
import app.event.ShowInterstitialAd
import app.event.ShowRewardedAd
import app.event.ShowSplashInterstitialAd
import app.event.SplashToGameScreen
import app.event.SplashToPrivacyPolicyScreen
import app.event.SplashToSaleVipFirstScreen
import app.event.StopNavigation
import app.event.StopShowRewardedAd
import app.event.TokenRequest
import app.music.ChooseToInnerMusicAction
import com.android.billingclient.api.BillingFlowParams
import app.analytics.AppVersion
import find.my.phone.by.clapping.R
import find.my.phone.by.clapping.view.activity.MainActivity
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.FunctionReferenceImpl
import app.listeners.ActionSettingsFragmentToContentChooseFragment
import app.listeners.ContentChooseAction
import app.listeners.CoroutineUtils
import app.prefs.ServicePreferences
import app.ads.AdController
import app.ads.HomeViewModel
import viewmodel.SuspendBlock

/**
 * Bound one-argument function reference; [kind] selects the target:
 * 0 the billing screen's state renderer, 1 and 2 [MainActivity]'s navigation and ads state renderers,
 * 3 to 8 [AdController] ad callbacks, 9 and 10 [HomeViewModel]'s rewarded ad callbacks.
 */
class FunctionRefAdapter(
    receiver: Any?,
    val kind: Int,
) : FunctionReferenceImpl(1, receiver, ownerOf(kind), nameOf(kind), signatureOf(kind), 0), (Any?) -> Any? {

    /**
     * Every call enters here. p1 is a state object for kinds 0 to 2 and a placement id for all
     * other kinds. Kinds 0 to 2 return from inside their own branches. Every other kind, including
     * values outside 0 to 10, goes to dispatch, which needs p1 to be a String, and then returns
     * Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The argument must be a BillingActivityState and the receiver a BillingViewModel.
                // LaunchPurchase and Idle are the only handled values; any other
                // BillingActivityState throws NoWhenBranchMatchedException.
                val event = p1 as BillingActivityState
                val vm = receiver as BillingViewModel
                when (event) {
                    BillingStates.LaunchPurchase -> {
                        // The shared state is set back to Idle before the null checks below. The
                        // launch request is therefore used up even when the product or client is
                        // missing and the branch returns early.
                        vm.sharedViewModel.state.set(BillingStates.Idle)
                        // If product details are not loaded, nothing is launched. Because the
                        // state was already reset, a new LaunchPurchase is needed to try again.
                        val product = vm.productDetails ?: return Unit
                        // Build the flow parameters for the loaded product and launch the purchase screen.
                        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()
                        val flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build()
                        // The billing client is checked only after the flow parameters are built.
                        // A null client also drops the request without any signal.
                        val billingClient = vm.billingClient ?: return Unit
                        // The receiver is passed as the launching activity. The BillingResult
                        // returned by launchBillingFlow is not inspected here.
                        billingClient.launchBillingFlow(vm, flowParams)
                    }

                    // Idle is the resting value written above, so seeing it again does nothing.
                    BillingStates.Idle -> Unit
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            // Kind 1 renders UiAction events on MainActivity. Unlisted subtypes throw
            // NoWhenBranchMatchedException.
            1 -> {
                // Both casts run before the when, so a non-UiAction argument or a receiver that is
                // not a MainActivity throws before any branch runs.
                val value = p1 as UiAction
                val activity = receiver as MainActivity
                when (value) {
                    is ShowRewardedAd -> {
                        // The banner is only shown when the binding is present, since it
                        // needs binding.adViewContainer. The rewarded call is made either way.
                        activity.adManager.showRewarded(value.adUnitId, activity, SplashCallback(activity.adController, 2))
                        val binding = activity.binding
                        if (binding != null) {
                            // The two ActivityLazyProvider objects, of kinds 1 and 4, are passed
                            // to showBanner with the activity and the container.
                            activity.adManager.showBanner(
                                activity,
                                binding.adViewContainer,
                                ActivityLazyProvider(activity, 1),
                                ActivityLazyProvider(activity, 4),
                            )
                        }
                    }

                    is StopNavigation -> Unit
                    is ChangeTheme -> {
                        // unbind and resetState run before recreate starts rebuilding the activity
                        // for the new theme. The service binding and the ad controller state are
                        // released before the old instance goes away.
                        activity.serviceManager.unbind()
                        activity.adController.resetState()
                        activity.recreate()
                    }

                    is OnShowSaleReward -> {
                        // Only requests the sale reward destination. Unlike the navigation
                        // branches, it does not reset the ad state.
                        activity.navigateToDestination(R.id.saleRewardFragment)
                    }

                    is NavigateThanksDialog -> {
                        activity.navigateToDestination(R.id.saleRewardThanksFragment)
                    }

                    is ShowSplashInterstitialAd -> {
                        activity.adController.resetState()
                        // Splash interstitial wiring. Adapters of kinds 5, 6 and 7 dispatch to
                        // sendAdIntTrig, onAdDismissedFullScreenContent and
                        // onAdShowedFullScreenContent on the same AdController. resetState runs
                        // first, so the controller starts this ad from a cleared state.
                        activity.adManager.showSplashInterstitial(
                            activity,
                            FunctionRefAdapter(activity.adController, 5),
                            AdEventCallback(activity.adController, 3),
                            FunctionRefAdapter(activity.adController, 6),
                            FunctionRefAdapter(activity.adController, 7),
                            AdEventCallback(activity.adController, 4),
                            SplashCallback(activity.adController, 3),
                            AdEventCallback(activity.adController, 5),
                        )
                    }

                    is ShowInterstitialAd -> {
                        activity.adController.resetState()
                        // The regular interstitial uses the parallel kinds 8, 3 and 4, which reach
                        // the same three AdController methods as 5, 6 and 7. It uses
                        // AdEventCallback kinds 0 to 2 and SplashCallback kind 1 where the splash
                        // call uses 3 to 5 and 3.
                        activity.adManager.showInterstitialAd(
                            activity,
                            FunctionRefAdapter(activity.adController, 8),
                            AdEventCallback(activity.adController, 0),
                            FunctionRefAdapter(activity.adController, 3),
                            FunctionRefAdapter(activity.adController, 4),
                            AdEventCallback(activity.adController, 1),
                            SplashCallback(activity.adController, 1),
                            AdEventCallback(activity.adController, 2),
                        )
                    }

                    is NavigateActivityToScreenId -> {
                        val navigationAction = value
                        val showSaleReward = navigationAction.showSaleReward
                        // Tab switch. The stack is popped inclusively down to the previous tab, so
                        // that tab's own entry is removed too. Example: with selectedTab set to
                        // the game tab and a detail screen above it, both entries go, then
                        // screenId is navigated to.
                        activity.adController.resetState()
                        val navController = activity.navController
                        // selectedTab falls back to R.id.gameFragment when unset.
                        navController?.popBackStack(activity.selectedTab ?: R.id.gameFragment, true, false)

                        val screenId = navigationAction.screenId
                        // If navController is null, the pop and the navigate are both skipped, but
                        // selectedTab is still set to screenId on the next line.
                        activity.navController?.navigate(screenId, null)
                        activity.selectedTab = screenId
                        // The sale reward screen is requested after the tab change, and only when
                        // the action asks for it.
                        if (!showSaleReward) {
                            return Unit
                        } else {
                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is SplashToPrivacyPolicyScreen -> {
                        val navigationAction = value
                        // An empty Bundle is passed as navigation arguments, so the target screen
                        // gets no data from this event.
                        val bundle = Bundle()
                        val showSaleReward = navigationAction.showSaleReward
                        activity.adController.resetState()
                        val navController = activity.navController
                        if (navController != null) {
                            val destination = navController.currentDestination
                            // When currentDestination is null or lacks the action, the event is
                            // dropped, with no navigation and no sale reward screen. A null
                            // navController also does nothing, although resetState has already
                            // run.
                            if (destination == null || destination.getAction(R.id.action_fragmentSplash_to_privacyPolicyFragment) == null) {
                                return Unit
                            }

                            // Reaching this line means the current destination defines the action.
                            // navigate therefore does not throw the IllegalArgumentException it
                            // raises for an action the current destination does not know.
                            activity.navController?.navigate(R.id.action_fragmentSplash_to_privacyPolicyFragment, bundle)
                            if (!showSaleReward) {
                                return Unit
                            }

                            // navigateToDestination runs after navigate, so the sale reward screen
                            // is requested on top of the screen just reached. The later branches
                            // follow the same order.
                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is SplashToSaleVipFirstScreen -> {
                        val navigationAction = value
                        val bundle = Bundle()
                        val showSaleReward = navigationAction.showSaleReward
                        // This uses the same guarded pattern as the privacy branch, with the
                        // splash-to-first-sale action. selectedTab is not touched here, unlike the
                        // branches that end on the game screen.
                        activity.adController.resetState()
                        val navController = activity.navController
                        if (navController != null) {
                            val destination = navController.currentDestination
                            if (destination == null || destination.getAction(R.id.action_fragmentSplash_to_saleVipFragmentFirst) == null) {
                                return Unit
                            }

                            activity.navController?.navigate(R.id.action_fragmentSplash_to_saleVipFragmentFirst, bundle)
                            if (!showSaleReward) {
                                return Unit
                            }

                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is SplashToGameScreen -> {
                        val navigationAction = value
                        val bundle = Bundle()
                        val showSaleReward = navigationAction.showSaleReward
                        activity.adController.resetState()
                        val navController = activity.navController
                        if (navController != null) {
                            val destination = navController.currentDestination
                            if (destination == null || destination.getAction(R.id.action_fragmentSplash_to_gameFragment) == null) {
                                return Unit
                            }

                            activity.navController?.navigate(R.id.action_fragmentSplash_to_gameFragment, bundle)
                            // Branches that land on the game screen record R.id.gameFragment as
                            // selectedTab. A later NavigateActivityToScreenId then pops back to
                            // that entry.
                            activity.selectedTab = R.id.gameFragment
                            if (!showSaleReward) {
                                return Unit
                            }

                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is SaleVipFirstToGameScreen -> {
                        val navigationAction = value
                        val bundle = Bundle()
                        val showSaleReward = navigationAction.showSaleReward
                        activity.adController.resetState()
                        val navController = activity.navController
                        if (navController != null) {
                            val destination = navController.currentDestination
                            // This uses its own action id but still records R.id.gameFragment as
                            // the tab after navigating.
                            if (destination == null || destination.getAction(R.id.action_saleVipFragmentFirst_to_gameFragment2) == null) {
                                return Unit
                            }

                            activity.navController?.navigate(R.id.action_saleVipFragmentFirst_to_gameFragment2, bundle)
                            activity.selectedTab = R.id.gameFragment
                            if (!showSaleReward) {
                                return Unit
                            }

                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is PrivacyToSaleVipFirstScreen -> {
                        val navigationAction = value
                        val bundle = Bundle()
                        val showSaleReward = navigationAction.showSaleReward
                        activity.adController.resetState()
                        val navController = activity.navController
                        if (navController != null) {
                            val destination = navController.currentDestination
                            // Leaving the privacy screen works the same way. If the current
                            // destination lacks the action, resetState has run but nothing else
                            // happens.
                            if (destination == null || destination.getAction(R.id.action_privacyPolicyFragment_to_saleVipFragmentFirst) == null) {
                                return Unit
                            }

                            activity.navController?.navigate(R.id.action_privacyPolicyFragment_to_saleVipFragmentFirst, bundle)
                            if (!showSaleReward) {
                                return Unit
                            }

                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is PrivacyToGameScreen -> {
                        val navigationAction = value
                        val bundle = Bundle()
                        val showSaleReward = navigationAction.showSaleReward
                        activity.adController.resetState()
                        val navController = activity.navController
                        if (navController != null) {
                            val destination = navController.currentDestination
                            if (destination == null || destination.getAction(R.id.action_privacyPolicyFragment_to_gameFragment) == null) {
                                return Unit
                            }

                            activity.navController?.navigate(R.id.action_privacyPolicyFragment_to_gameFragment, bundle)
                            activity.selectedTab = R.id.gameFragment
                            if (!showSaleReward) {
                                return Unit
                            }

                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is SettingToPrivacyScreen -> {
                        val navigationAction = value
                        val bundle = Bundle()
                        val showSaleReward = navigationAction.showSaleReward
                        activity.adController.resetState()
                        val navController = activity.navController
                        if (navController != null) {
                            val destination = navController.currentDestination
                            // The settings branches only move when the settings destination is
                            // current, because the action ids are looked up on the current
                            // destination.
                            if (destination == null || destination.getAction(R.id.action_settingsFragment_to_privacyPolicyFragment) == null) {
                                return Unit
                            }

                            activity.navController?.navigate(R.id.action_settingsFragment_to_privacyPolicyFragment, bundle)
                            if (!showSaleReward) {
                                return Unit
                            }

                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is ResetPrivacyPolicy -> {
                        val navigationAction = value
                        val bundle = Bundle()
                        val showSaleReward = navigationAction.showSaleReward
                        activity.adController.resetState()
                        val navController = activity.navController
                        if (navController != null) {
                            val destination = navController.currentDestination
                            // R.id.refresh is looked up as an action on the current destination.
                            // This branch only navigates from destinations that define it.
                            if (destination == null || destination.getAction(R.id.refresh) == null) {
                                return Unit
                            }

                            activity.navController?.navigate(R.id.refresh, bundle)
                            if (!showSaleReward) {
                                return Unit
                            }

                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is RecordRequest -> {
                        val navigationAction = value
                        val showSaleReward = navigationAction.showSaleReward
                        // The record, search and token requests do not call resetState here. They
                        // wrap contentName and itemNameHeader in a typed action and pass it, with
                        // showSaleReward, to handleNavigationResult instead of navigating
                        // directly.
                        activity.handleNavigationResult(
                            ActionSettingsFragmentToContentChooseFragment(navigationAction.contentName, navigationAction.itemNameHeader),
                            showSaleReward,
                        )
                    }

                    is SearchRequest -> {
                        val navigationAction = value
                        val showSaleReward = navigationAction.showSaleReward
                        // Same pair of fields, wrapped in ContentChooseAction.
                        activity.handleNavigationResult(
                            ContentChooseAction(navigationAction.contentName, navigationAction.itemNameHeader),
                            showSaleReward,
                        )
                    }

                    is TokenRequest -> {
                        val navigationAction = value
                        val showSaleReward = navigationAction.showSaleReward
                        // Same pair of fields, wrapped in ChooseToInnerMusicAction.
                        activity.handleNavigationResult(
                            ChooseToInnerMusicAction(navigationAction.contentName, navigationAction.itemNameHeader),
                            showSaleReward,
                        )
                    }

                    is SettingsToInfoPSMScreen -> {
                        val navigationAction = value
                        val bundle = Bundle()
                        val showSaleReward = navigationAction.showSaleReward
                        activity.adController.resetState()
                        val navController = activity.navController
                        if (navController != null) {
                            val destination = navController.currentDestination
                            if (destination == null || destination.getAction(R.id.action_settingsFragment_to_infoPSMFragment) == null) {
                                return Unit
                            }

                            activity.navController?.navigate(R.id.action_settingsFragment_to_infoPSMFragment, bundle)
                            if (!showSaleReward) {
                                return Unit
                            }

                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is SettingsToRateDialog -> {
                        val navigationAction = value
                        val bundle = Bundle()
                        val showSaleReward = navigationAction.showSaleReward
                        activity.adController.resetState()
                        val navController = activity.navController
                        if (navController != null) {
                            val destination = navController.currentDestination
                            // The rating dialog is reached through a navigation action, so it uses
                            // the same current-destination guard as the screen branches.
                            if (destination == null || destination.getAction(R.id.action_settingsFragment_to_dialogRatingFragment) == null) {
                                return Unit
                            }

                            activity.navController?.navigate(R.id.action_settingsFragment_to_dialogRatingFragment, bundle)
                            if (!showSaleReward) {
                                return Unit
                            }

                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is PopBackStack -> {
                        val navigationEvent = value
                        val showSaleReward = navigationEvent.showSaleReward
                        activity.adController.resetState()
                        // This is checked against the destination that is current before the pop. For
                        // infoPSMFragment or tutorialMainFragment, ads are shown first.
                        val currentDestinationId = activity.navController?.currentDestination?.id
                        if (currentDestinationId != null && currentDestinationId == R.id.infoPSMFragment ||
                            currentDestinationId != null && currentDestinationId == R.id.tutorialMainFragment
                        ) {
                            activity.showAds()
                        }

                        // popBackStack with no arguments removes only the top entry. Its Boolean
                        // result is ignored, so an empty stack does not stop the sale reward step
                        // below.
                        activity.navController?.popBackStack()

                        if (!showSaleReward) {
                            return Unit
                        }

                        activity.navigateToDestination(R.id.saleRewardFragment)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

                return Unit
            }

            // Kind 2 only acts on ShowRewardedAd; StopShowRewardedAd is the resting value set
            // below.
            2 -> {
                // The argument must be an AdsState and the receiver a MainActivity.
                // StopShowRewardedAd is ignored, and any other AdsState throws
                // NoWhenBranchMatchedException.
                val value = p1 as AdsState
                val activity = receiver as MainActivity
                when (value) {
                    is ShowRewardedAd -> {
                        // The state is moved off ShowRewardedAd before the request, so it no
                        // longer holds the request value while the ad call runs.
                        activity.homeViewModel.adsState.value = StopShowRewardedAd.instance
                        // The rewarded request is wired to HomeViewModel callbacks. The kind 9
                        // adapter runs the start logging in dispatch, and the kind 10 adapter runs
                        // the reward unlock and show logging.
                        activity.adManager.requestRewardedAd(
                            activity,
                            SplashCallback(activity.homeViewModel, 4),
                            FunctionRefAdapter(activity.homeViewModel, 9),
                            FunctionRefAdapter(activity.homeViewModel, 10),
                            AdEventCallback(activity.homeViewModel, 6),
                            AdEventCallback(activity.homeViewModel, 7),
                        )
                    }

                    is StopShowRewardedAd -> Unit
                    else -> throw NoWhenBranchMatchedException()
                }

                return Unit
            }

            // Kinds 3 to 9 and every other value, 10 included, take the same path. They differ
            // only inside dispatch.
            3, 4, 5, 6, 7, 8, 9 -> dispatch(p1 as String)
            else -> dispatch(p1 as String)
        }

        return Unit
    }

    /**
     * Handles the string callbacks, where p1 is an ad placement id. Kinds 3 to 8 forward it to one
     * of three AdController methods, two kinds per method. Kind 9 and the else branch act on a
     * HomeViewModel receiver. Any kind not listed, such as 0 to 2, would reach the else branch and
     * need a HomeViewModel receiver.
     */
    fun dispatch(p1: String) {
        when (kind) {
            3,
            6,
            -> {
                // Dismissal callbacks from both the regular interstitial (3) and the splash
                // interstitial (6) go to the same handler.
                val controller = receiver as AdController
                controller.onAdDismissedFullScreenContent(p1)
            }

            4,
            7,
            -> {
                // Shown callbacks from the regular (4) and splash (7) interstitials share
                // onAdShowedFullScreenContent.
                val controller = receiver as AdController
                controller.onAdShowedFullScreenContent(p1)
            }

            5,
            8,
            -> {
                // Kinds 5 and 8 carry the placement id to sendAdIntTrig for the splash and regular
                // interstitials respectively.
                val controller = receiver as AdController
                controller.sendAdIntTrig(p1)
            }

            9 -> {
                // The service preferences are marked ready before any logging. The serviceUseCase
                // and analytics casts require those concrete types.
                val vm = receiver as HomeViewModel
                (vm.serviceUseCase as ServicePreferences).isReady = true
                // reward is contentData.type as it stands when the callback fires.
                val reward = vm.contentData.type
                val tracker = vm.analytics as FirebaseEventTracker
                // Placement ids are matched in order: first the interstitial rewarded id, then the
                // rewarded interstitial id (logged as an interstitial start), and otherwise a
                // generic ad_rew_start event. Each logEvent path increments its own counter.
                val isInterRewarded = p1 == tracker.adManager.getInterstitialRewardedId()
                val dataStore = tracker.dataStore
                // Example: when p1 equals getInterstitialRewardedId(), the event is
                // ad_intrew_start and only COUNT_AD_INTERREW_START is incremented.
                // COUNT_AD_REW_START stays unchanged.
                if (isInterRewarded) {
                    tracker.logEvent(
                        "ad_intrew_start",
                        mapOf(
                            "count" to dataStore.increment("COUNT_AD_INTERREW_START"),
                            "screen_name" to tracker.screenName,
                            "reward" to reward,
                            "placement_id" to p1,
                        ),
                    )
                } else {
                    if (p1 == tracker.adManager.getRewardedInterstitialId()) {
                        // This path passes the label Reward and the placement id to
                        // trackInterstitialStart instead of building an event map here.
                        tracker.trackInterstitialStart("Reward", p1)
                    } else {
                        tracker.logEvent(
                            "ad_rew_start",
                            mapOf(
                                "count" to dataStore.increment("COUNT_AD_REW_START"),
                                "screen_name" to tracker.screenName,
                                "reward" to reward,
                                "placement_id" to p1,
                            ),
                        )
                    }
                }
            }

            else -> {
                // Reward path. AdController's shared showCount is set to zero, the reward is
                // unlocked, and a SuspendBlock is launched on the view model scope. Ad and open
                // events are logged after that.
                val vm = receiver as HomeViewModel
                AdController.showCount = 0
                // contentData is captured before onRewardUnlocked. SuspendBlock therefore gets the
                // item as it was before the unlock, even if that call replaces vm.contentData.
                val contentData = vm.contentData
                vm.onRewardUnlocked()
                CoroutineUtils.launchSuspend(vm.viewModelScope(), null, SuspendBlock(contentData, vm, null), 3)
                // Unlike the captured local, reward is read from vm.contentData again, after
                // onRewardUnlocked has run.
                val reward = vm.contentData.type
                val tracker = vm.analytics as FirebaseEventTracker
                // This is the same three-way placement match as kind 9, but with the show events
                // and counters.
                val isInterRewarded = p1 == tracker.adManager.getInterstitialRewardedId()
                val dataStore = tracker.dataStore
                if (isInterRewarded) {
                    tracker.logEvent(
                        "ad_intrew_show",
                        mapOf(
                            "count" to dataStore.increment("COUNT_AD_INTERREW_SHOW"),
                            "screen_name" to tracker.screenName,
                            "reward" to reward,
                            "placement_id" to p1,
                        ),
                    )
                } else {
                    if (p1 == tracker.adManager.getRewardedInterstitialId()) {
                        // Rewarded interstitial placements go to trackInterstitialShow with the
                        // label Reward, matching the start path above.
                        tracker.trackInterstitialShow("Reward", p1)
                    } else {
                        tracker.logEvent(
                            "ad_rew_show",
                            mapOf(
                                "count" to dataStore.increment("COUNT_AD_REW_SHOW"),
                                "screen_name" to tracker.screenName,
                                "reward" to reward,
                                "placement_id" to p1,
                            ),
                        )
                    }
                }

                // ev_open is logged after the ad event whichever placement branch ran. Its id
                // comes from AppVersion.toId of the content type. Example: one generic reward show
                // increments COUNT_AD_REW_SHOW and COUNT_EV_OPEN by one each.
                val type = vm.contentData.type
                val id = AppVersion.toId(type)
                val contentType = vm.contentData.type
                tracker.logEvent(
                    "ev_open",
                    mapOf(
                        "count" to dataStore.increment("COUNT_EV_OPEN"),
                        "screen_name" to tracker.screenName,
                        "type" to contentType,
                        "id" to id,
                    ),
                )
            }
        }
    }

    /**
     * Three lookups that must stay in step with the branches of invoke and dispatch. Each maps a
     * kind to what the superclass constructor reports for this reference.
     */
    companion object {
        /**
         * Kind 0 and any unlisted kind default to BillingViewModel, matching the else entries of
         * the name and signature lookups.
         */
        private fun ownerOf(kind: Int): Class<*> = when (kind) {
            1, 2 -> MainActivity::class.java
            3, 4, 5, 6, 7, 8 -> AdController::class.java
            9, 10 -> HomeViewModel::class.java
            else -> BillingViewModel::class.java
        }

        /**
         * These names are only reported to the superclass. invoke selects behaviour by kind and
         * never by name, so changing a string here does not change what runs.
         */
        private fun nameOf(kind: Int): String = when (kind) {
            1 -> "renderNavigation"
            2 -> "renderState"
            3, 6 -> "onAdDismissedFullScreenContent"
            4, 7, 9 -> "onAdShowedFullScreenContent"
            5, 8 -> "sendAdIntTrig"
            10 -> "unlockReward"
            else -> "renderBillingState"
        }

        /**
         * Descriptors follow the JVM form: the class inside L and ; is the parameter type and V is
         * a void return. Kinds that share a name also share a descriptor.
         */
        private fun signatureOf(kind: Int): String = when (kind) {
            1 -> "renderNavigation(Lfind/my/phone/by/clapping/viewmodel/appstates/MainNavState;)V"
            2 -> "renderState(Lfind/my/phone/by/clapping/viewmodel/appstates/AdsState;)V"
            3, 6 -> "onAdDismissedFullScreenContent(Ljava/lang/String;)V"
            4, 7, 9 -> "onAdShowedFullScreenContent(Ljava/lang/String;)V"
            5, 8 -> "sendAdIntTrig(Ljava/lang/String;)V"
            10 -> "unlockReward(Ljava/lang/String;)V"
            else -> "renderBillingState(Lfind/my/phone/by/clapping/viewmodel/appstates/BillingActivityState;)V"
        }
    }
}
