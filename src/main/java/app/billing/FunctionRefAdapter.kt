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
import appstates.MainNavState
import app.event.NavigateActivityToScreenId
import app.event.NavigateThanksDialog
import app.event.OnShowSaleReward
import app.event.PopBackStack
import app.event.PrivacyToGameScreen
import app.event.PrivacyToSaleVipFirstScreen
import app.event.RecordRequest
import appstates.RecreateActivity
import appstates.RequestRewardedAd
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
import callbacks.ActivityCallback
import app.music.ChooseToInnerMusicAction
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.a0_2
import com.android.billingclient.api.e_2
import com.android.billingclient.api.f_2
import com.android.billingclient.api.u_2
import com.android.billingclient.api.v_2
import com.android.billingclient.api.y_2
import com.google.android.gms.internal.play_billing.zzaf
import com.google.android.gms.internal.play_billing.zzak
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzx
import content.AppVersion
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
import app.prefs.AnalyticsDataStore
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
     * Casts p1 and receiver according to kind, so a p1 of the wrong state type makes the cast
     * throw ClassCastException. Every path returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 0 renders billing states, and only LaunchPurchase does any work.
            0 -> {
                val event = p1 as BillingActivityState
                val vm = receiver as BillingViewModel
                when (event) {
                    BillingStates.LaunchPurchase -> {
                        // The shared state goes back to Idle before anything else, so each early
                        // return below still leaves it at Idle instead of LaunchPurchase.
                        vm.sharedViewModel.state.set(BillingStates.Idle)
                        // Without loaded product details, nothing is launched and no billing
                        // result is reported.
                        val product = vm.productDetails ?: return Unit
                        // Build the flow parameters for the loaded product and launch the purchase screen.
                        val builder = r.a_2()
                        builder.c = product
                        // builder.d is only filled when product.a() is non-null. The two checks
                        // that follow carry the messages for a missing product or a missing offer
                        // token.
                        if (product.a() != null) {
                            builder.d = product.a().b
                        }
                        zzx.zzc(builder.c, "ProductDetails is required for constructing ProductDetailsParams.")
                        zzx.zzc(builder.d, "offerToken is required for constructing ProductDetailsParams.")
                        val params = e_2(builder)
                        val infoList = listOf(params)
                        val productDetailsParamsList = ArrayList(infoList)
                        // The list is built from the single params object above, so it is never
                        // empty here and paramsList is always true.
                        val paramsList = productDetailsParamsList.isNotEmpty()
                        if (!paramsList) {
                            throw IllegalArgumentException("Details of the products must be provided.")
                        }
                        // The first entry is the reference for the type and package checks. The
                        // loop only null-checks index 0 and compares the rest against it.
                        val detailsParams = productDetailsParamsList[0]
                        for (i in productDetailsParamsList.indices) {
                            val productDetailsParams = productDetailsParamsList[i]
                            if (productDetailsParams == null) {
                                throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                            }
                            if (i == 0) {
                                continue
                            }
                            val details = productDetailsParams.a
                            // A "play_pass_subs" item may have a different product type from the
                            // first one.
                            if (details.d != detailsParams.a.d && details.d != "play_pass_subs") {
                                throw IllegalArgumentException("All products should have same ProductType.")
                            }
                        }
                        val packageName = detailsParams.a.b.optString("packageName")
                        val it = productDetailsParamsList.iterator()
                        while (it.hasNext()) {
                            val productDetailsParams = it.next() as e_2
                            // The package name check is skipped when either the first product or
                            // the current one is "play_pass_subs".
                            if (detailsParams.a.d != "play_pass_subs" && productDetailsParams.a.d != "play_pass_subs" && packageName != productDetailsParams.a.b.optString("packageName")) {
                                throw IllegalArgumentException("All products must have the same package name.")
                            }
                        }
                        val billingFlowParams = f_2()
                        // This is true only when the first product's JSON has a non-empty
                        // packageName. The extra-params check further down then requires
                        // billingClient.k for this launch.
                        billingFlowParams.a = paramsList && !(productDetailsParamsList[0] as e_2).a.b.optString("packageName").isEmpty()
                        billingFlowParams.b = null
                        billingFlowParams.c = null
                        val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
                        val hasExternalTransaction = !TextUtils.isEmpty(null)
                        if (hasOldPurchase && hasExternalTransaction) {
                            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                        }
                        val updateParams = androidx.activity.result.h_2()
                        updateParams.c = null
                        updateParams.a = 0
                        updateParams.b = 0
                        updateParams.d = null
                        billingFlowParams.d = updateParams
                        // f stays an empty list, so skuDetailsList below is empty and the
                        // ProductDetails paths are the ones taken.
                        billingFlowParams.f = ArrayList()
                        billingFlowParams.g = false
                        billingFlowParams.e = zzaf.zzj(productDetailsParamsList)
                        val flowParams = billingFlowParams
                        val billingClient = vm.billingClient ?: return Unit
                        // Capability checks run in a fixed order, and each one returns on failure.
                        // This first one only reports through f.k, while the later ones also pass
                        // the result to g.
                        if (billingClient.d == null || (billingClient.d.d as a0_2).a == null) {
                            billingClient.f.k(z1.a_2.q(12, 2, y_2.t))
                            return Unit
                        }
                        if (!billingClient.b()) {
                            val result = y_2.l
                            billingClient.f.k(z1.a_2.q(2, 2, result))
                            billingClient.g(result)
                            return Unit
                        }
                        val skuDetailsList = ArrayList<SkuDetails>()
                        skuDetailsList.addAll(flowParams.f)
                        val productParamsList = flowParams.e
                        // When no SkuDetails is found, id and type come from the product params.
                        // The !! turns a missing one into a NullPointerException instead of a
                        // reported billing result.
                        val skuDetails = zzak.zza(skuDetailsList, null) as SkuDetails?
                        val productParams = zzak.zza(productParamsList, null) as e_2?
                        val productId: String
                        val productType: String
                        if (skuDetails != null) {
                            productId = skuDetails.g()
                            productType = skuDetails.i()
                        } else {
                            val details = productParams!!.a
                            productId = details.c
                            productType = details.d
                        }
                        // Subscriptions need billingClient.i.
                        if (productType == "subs" && !billingClient.i) {
                            zzb.zzk("BillingClient", "Current client doesn't support subscriptions.")
                            val result = y_2.n
                            billingClient.f.k(z1.a_2.q(9, 2, result))
                            billingClient.g(result)
                            return Unit
                        }
                        val subscriptionParams = flowParams.d
                        // Any extra parameter needs billingClient.k. Here b, c and d.d are null,
                        // both proration fields are 0 and g is false, so only the packageName flag
                        // set above decides whether this check fails.
                        if ((flowParams.b != null || flowParams.c != null || subscriptionParams.d != null || subscriptionParams.a != 0 ||
                                subscriptionParams.b != 0 || flowParams.a || flowParams.g) && !billingClient.k
                        ) {
                            zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.")
                            val result = y_2.h
                            billingClient.f.k(z1.a_2.q(18, 2, result))
                            billingClient.g(result)
                            return Unit
                        }
                        // More than one SkuDetails needs billingClient.p.
                        if (skuDetailsList.size > 1 && !billingClient.p) {
                            zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.")
                            val result = y_2.p
                            billingClient.f.k(z1.a_2.q(19, 2, result))
                            billingClient.g(result)
                            return Unit
                        }
                        // Any ProductDetails params need billingClient.q.
                        if (!productParamsList.isEmpty() && !billingClient.q) {
                            zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                            val result = y_2.r
                            billingClient.f.k(z1.a_2.q(20, 2, result))
                            billingClient.g(result)
                            return Unit
                        }
                        val future: Future<*>?
                        val fallbackCode: Int
                        // With billingClient.k, the request carries the full extras bundle through
                        // u_2. Without it, only id and type go through v_2. Each branch sets its
                        // own fallback code for the error report.
                        if (billingClient.k) {
                            val pendingPurchases = billingClient.l
                            val alternativeBilling = billingClient.t
                            val bundle = Bundle()
                            bundle.putString("playBillingLibraryVersion", billingClient.b)
                            val prorationParams = flowParams.d
                            // b takes precedence over a. With both at 0, as set above, no
                            // prorationMode key is written.
                            if (prorationParams.b != 0) {
                                bundle.putInt("prorationMode", prorationParams.b)
                            } else if (prorationParams.a != 0) {
                                bundle.putInt("prorationMode", prorationParams.a)
                            }
                            if (!TextUtils.isEmpty(flowParams.b)) {
                                bundle.putString("accountId", flowParams.b)
                            }
                            if (!TextUtils.isEmpty(flowParams.c)) {
                                bundle.putString("obfuscatedProfileId", flowParams.c)
                            }
                            if (flowParams.g) {
                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace", ArrayList(Arrays.asList(*arrayOf<String?>(null))))
                            }
                            if (!TextUtils.isEmpty(flowParams.d.c as String?)) {
                                bundle.putString("oldSkuPurchaseToken", flowParams.d.c as String?)
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null)
                            }
                            if (!TextUtils.isEmpty(flowParams.d.d as String?)) {
                                bundle.putString("originalExternalTransactionId", flowParams.d.d as String?)
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null)
                            }
                            if (pendingPurchases) {
                                bundle.putBoolean("enablePendingPurchases", true)
                            }
                            if (alternativeBilling) {
                                bundle.putBoolean("enableAlternativeBilling", true)
                            }
                            // Per-SKU lists stay index-aligned with skuDetailsList: missing values
                            // go in as "" or 0. Each list is only written when at least one entry
                            // is non-empty; for example, offer ids "" and "x" give ["", "x"] under
                            // SKU_OFFER_ID_LIST.
                            if (!skuDetailsList.isEmpty()) {
                                val skuDetailsTokens = ArrayList<String>()
                                val offerIdTokens = ArrayList<String>()
                                val offerIds = ArrayList<String>()
                                val offerTypes = ArrayList<Int>()
                                val serializedDocIds = ArrayList<String>()
                                var hasOfferIdToken = false
                                var hasOfferId = false
                                var hasOfferType = false
                                var hasSerializedDocId = false
                                for (details in skuDetailsList) {
                                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"))
                                    }
                                    // The key "offer_id_token" is the fallback, read only when
                                    // "offerIdToken" is empty.
                                    var offerIdToken = details.b.optString("offerIdToken")
                                    if (offerIdToken.isEmpty()) {
                                        offerIdToken = details.b.optString("offer_id_token")
                                    }
                                    val offerId = details.b.optString("offer_id")
                                    val offerType = details.b.optInt("offer_type")
                                    val serializedDocId = details.b.optString("serializedDocid")
                                    offerIdTokens.add(offerIdToken)
                                    hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                                    offerIds.add(offerId)
                                    hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                                    offerTypes.add(offerType)
                                    hasOfferType = hasOfferType or (offerType != 0)
                                    hasSerializedDocId = hasSerializedDocId or !TextUtils.isEmpty(serializedDocId)
                                    serializedDocIds.add(serializedDocId)
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                }
                                if (hasOfferIdToken) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                                }
                                if (hasOfferId) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                                }
                                if (hasOfferType) {
                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                                }
                                if (hasSerializedDocId) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                                }
                                // The first SKU is the main item and only the rest are listed as
                                // additional, so three SKUs give two entries in each list.
                                if (skuDetailsList.size > 1) {
                                    val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                                    val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                                    for (i in 1 until skuDetailsList.size) {
                                        additionalSkus.add(skuDetailsList[i].g())
                                        additionalSkuTypes.add(skuDetailsList[i].i())
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus)
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                }
                            } else {
                                // This needs at least one product param. With an empty list the
                                // capacity would be -1, and ArrayList throws
                                // IllegalArgumentException.
                                val additionalSkus = ArrayList<String>(productParamsList.size - 1)
                                val additionalSkuTypes = ArrayList<String>(productParamsList.size - 1)
                                val skuDetailsTokens = ArrayList<String>()
                                val offerTokens = ArrayList<String>()
                                val serializedDocIds = ArrayList<String>()
                                // Offer tokens get one entry per product, but details tokens and
                                // doc ids only get the non-empty ones. Those two lists can
                                // therefore be shorter than the product list and out of step with
                                // it.
                                for (i in 0 until productParamsList.size) {
                                    val productDetailsParams = productParamsList[i] as e_2
                                    val details = productDetailsParams.a
                                    if (!details.g.isEmpty()) {
                                        skuDetailsTokens.add(details.g)
                                    }
                                    offerTokens.add(productDetailsParams.b)
                                    if (!TextUtils.isEmpty(details.h)) {
                                        serializedDocIds.add(details.h)
                                    }
                                    // Index 0 is the main product; the others are sent as
                                    // additional SKUs together with their types.
                                    if (i > 0) {
                                        additionalSkus.add((productParamsList[i] as e_2).a.c)
                                        additionalSkuTypes.add((productParamsList[i] as e_2).a.d)
                                    }
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens)
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                                }
                                if (!serializedDocIds.isEmpty()) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                                }
                                if (!additionalSkus.isEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", additionalSkus)
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                }
                            }
                            // The ProductDetails branch always writes SKU_OFFER_ID_TOKEN_LIST, so
                            // billingClient.n is required for every such purchase. For SkuDetails
                            // it is only required when some offer id token is non-empty.
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.n) {
                                val result = y_2.q
                                billingClient.f.k(z1.a_2.q(21, 2, result))
                                billingClient.g(result)
                                return Unit
                            }
                            val hasSkuPackageName: Boolean
                            // The package name comes from SkuDetails first and from the product
                            // params otherwise. hasSkuPackageName later takes part in choosing the
                            // request code.
                            if (skuDetails == null || TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                                if (productParams != null && !TextUtils.isEmpty(productParams.a.b.optString("packageName"))) {
                                    bundle.putString("skuPackageName", productParams.a.b.optString("packageName"))
                                    hasSkuPackageName = true
                                } else {
                                    hasSkuPackageName = false
                                }
                            } else {
                                bundle.putString("skuPackageName", skuDetails.b.optString("packageName"))
                                hasSkuPackageName = true
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null)
                            }
                            // A null activity intent is only logged. A PROXY_PACKAGE extra is
                            // forwarded with its versionName, or with "package not found" when
                            // that package is not installed.
                            val intent = vm.intent
                            if (intent == null) {
                                zzb.zzk("BillingClient", "Activity's intent is null.")
                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                                bundle.putString("proxyPackage", proxyPackage)
                                try {
                                    bundle.putString(
                                        "proxyPackageVersion",
                                        billingClient.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName,
                                    )
                                } catch (e: PackageManager.NameNotFoundException) {
                                    bundle.putString("proxyPackageVersion", "package not found")
                                }
                            }
                            // The first matching capability wins: ProductDetails support with
                            // product params, then billingClient.o with a package name, then
                            // billingClient.l.
                            val requestCode = if (billingClient.q && !productParamsList.isEmpty()) {
                                17
                            } else if (billingClient.o && hasSkuPackageName) {
                                15
                            } else if (billingClient.l) {
                                9
                            } else {
                                6
                            }
                            // billingClient.j gets 5000L, the same value that bounds the wait
                            // below.
                            future = billingClient.j(
                                u_2(billingClient, requestCode, productId, productType, flowParams, bundle),
                                5000L,
                                null,
                                billingClient.c,
                            )
                            // The fallback code is reported only when a failed request returns no
                            // bundle.
                            fallbackCode = 78
                        } else {
                            future = billingClient.j(v_2(billingClient, productId, productType, 0), 5000L, null, billingClient.c)
                            fallbackCode = 80
                        }
                        try {
                            // A null future ends the launch with the y_2.l result, the same result
                            // used when billingClient.b() is false.
                            if (future == null) {
                                val result = y_2.l
                                billingClient.f.k(z1.a_2.q(25, 2, result))
                                billingClient.g(result)
                                return Unit
                            }
                            // This blocks the calling thread for up to 5000 ms; a longer wait
                            // raises TimeoutException.
                            val buyBundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                            val responseCode = zzb.zzb(buyBundle, "BillingClient")
                            val debugMessage = zzb.zzg(buyBundle, "BillingClient")
                            if (responseCode != 0) {
                                zzb.zzk("BillingClient", "Unable to buy item, Error response code: $responseCode")
                                val result = y_2.a(responseCode, debugMessage)
                                // Code 23 is used when the request returned a bundle; otherwise
                                // the branch-specific fallback is used.
                                billingClient.f.k(z1.a_2.q(if (buyBundle != null) 23 else fallbackCode, 2, result))
                                billingClient.g(result)
                                return Unit
                            }
                            val buyIntent = Intent(vm, ProxyBillingActivity::class.java)
                            // This is reached only with response code 0. If the bundle is null,
                            // the !! throws NullPointerException, which the generic handler below
                            // reports.
                            buyIntent.putExtra("BUY_INTENT", buyBundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                            vm.startActivity(buyIntent)
                        } catch (e: TimeoutException) {
                            // Timeout and cancellation share the y_2.m result and code 4.
                            zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                            val result = y_2.m
                            billingClient.f.k(z1.a_2.q(4, 2, result))
                            billingClient.g(result)
                        } catch (e: CancellationException) {
                            // This handler must stay ahead of the Exception handler.
                            // CancellationException is an Exception subclass and would otherwise
                            // be reported as a generic failure with code 5.
                            zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                            val result = y_2.m
                            billingClient.f.k(z1.a_2.q(4, 2, result))
                            billingClient.g(result)
                        } catch (e: Exception) {
                            // Any other failure, including one from startActivity, is reported
                            // with y_2.l and code 5.
                            zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                            val result = y_2.l
                            billingClient.f.k(z1.a_2.q(5, 2, result))
                            billingClient.g(result)
                        }
                    }

                    // Idle is the resting state set above, so receiving it does nothing. Any other
                    // billing state throws NoWhenBranchMatchedException.
                    BillingStates.Idle -> Unit
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            // Kind 1 renders MainNavState events on MainActivity. Unlisted subtypes throw
            // NoWhenBranchMatchedException.
            1 -> {
                val value = p1 as MainNavState
                val activity = receiver as MainActivity
                when (value) {
                    is ShowRewardedAd -> {
                        // The interstitial is only shown when the binding is present, since it
                        // needs binding.adContainer. The rewarded call is made either way.
                        activity.adManager.showRewarded(value.adUnitId, activity, ResultCallback(activity.adController, 2))
                        val binding = activity.binding
                        if (binding != null) {
                            activity.adManager.showInterstitial(
                                activity,
                                binding.adContainer,
                                MainActivityCallback(activity, 1),
                                ActivityCallback(activity, 4),
                            )
                        }
                    }

                    is StopNavigation -> Unit
                    is RecreateActivity -> {
                        // Unbinding and resetting happen before recreate(), while this activity
                        // instance still holds them.
                        activity.serviceBinder.unbind()
                        activity.adController.resetState()
                        activity.recreate()
                    }

                    is OnShowSaleReward -> {
                        activity.navigateToDestination(R.id.saleRewardFragment)
                    }

                    is NavigateThanksDialog -> {
                        activity.navigateToDestination(R.id.saleRewardThanksFragment)
                    }

                    is ShowSplashInterstitialAd -> {
                        // Each ad show, and most navigations below, reset the ad controller first.
                        activity.adController.resetState()
                        activity.adManager.showSplashInterstitial(
                            activity,
                            FunctionRefAdapter(activity.adController, 5),
                            AdEventCallback(activity.adController, 3),
                            FunctionRefAdapter(activity.adController, 6),
                            FunctionRefAdapter(activity.adController, 7),
                            AdEventCallback(activity.adController, 4),
                            ResultCallback(activity.adController, 3),
                            AdEventCallback(activity.adController, 5),
                        )
                    }

                    is ShowInterstitialAd -> {
                        activity.adController.resetState()
                        activity.adManager.showInterstitialAd(
                            activity,
                            FunctionRefAdapter(activity.adController, 8),
                            AdEventCallback(activity.adController, 0),
                            FunctionRefAdapter(activity.adController, 3),
                            FunctionRefAdapter(activity.adController, 4),
                            AdEventCallback(activity.adController, 1),
                            ResultCallback(activity.adController, 1),
                            AdEventCallback(activity.adController, 2),
                        )
                    }

                    is NavigateActivityToScreenId -> {
                        val navigationAction = value
                        val showSaleReward = navigationAction.showSaleReward
                        activity.adController.resetState()
                        val navController = activity.navController
                        // selectedTab falls back to R.id.gameFragment when unset. b() runs only
                        // when k(...) returns true.
                        if (navController != null && navController.k(activity.selectedTab ?: R.id.gameFragment, true, false)) {
                            navController.b()
                        }

                        val screenId = navigationAction.screenId
                        activity.navController?.i(screenId, null)
                        // The new screen becomes selectedTab, so the next
                        // NavigateActivityToScreenId starts from it.
                        activity.selectedTab = screenId
                        // When requested, the sale reward screen always opens after the target
                        // screen.
                        if (!showSaleReward) {
                            return Unit
                        } else {
                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is SplashToPrivacyPolicyScreen -> {
                        // The bundle passed with each action is always empty.
                        val navigationAction = value
                        val bundle = Bundle()
                        val showSaleReward = navigationAction.showSaleReward
                        activity.adController.resetState()
                        val navController = activity.navController
                        if (navController != null) {
                            val destination = navController.f()
                            // When f() is null or d(...) returns null for the action, the event is
                            // dropped, with no navigation and no sale reward screen. A null
                            // navController also does nothing, although resetState has already
                            // run.
                            if (destination == null || destination.d(R.id.action_fragmentSplash_to_privacyPolicyFragment) == null) {
                                return Unit
                            }

                            activity.navController?.i(R.id.action_fragmentSplash_to_privacyPolicyFragment, bundle)
                            if (!showSaleReward) {
                                return Unit
                            }

                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is SplashToSaleVipFirstScreen -> {
                        val navigationAction = value
                        val bundle = Bundle()
                        val showSaleReward = navigationAction.showSaleReward
                        activity.adController.resetState()
                        val navController = activity.navController
                        if (navController != null) {
                            val destination = navController.f()
                            if (destination == null || destination.d(R.id.action_fragmentSplash_to_saleVipFragmentFirst) == null) {
                                return Unit
                            }

                            activity.navController?.i(R.id.action_fragmentSplash_to_saleVipFragmentFirst, bundle)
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
                            val destination = navController.f()
                            if (destination == null || destination.d(R.id.action_fragmentSplash_to_gameFragment) == null) {
                                return Unit
                            }

                            activity.navController?.i(R.id.action_fragmentSplash_to_gameFragment, bundle)
                            // Only transitions to the game screen update selectedTab.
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
                            val destination = navController.f()
                            if (destination == null || destination.d(R.id.action_saleVipFragmentFirst_to_gameFragment2) == null) {
                                return Unit
                            }

                            activity.navController?.i(R.id.action_saleVipFragmentFirst_to_gameFragment2, bundle)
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
                            val destination = navController.f()
                            if (destination == null || destination.d(R.id.action_privacyPolicyFragment_to_saleVipFragmentFirst) == null) {
                                return Unit
                            }

                            activity.navController?.i(R.id.action_privacyPolicyFragment_to_saleVipFragmentFirst, bundle)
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
                            val destination = navController.f()
                            if (destination == null || destination.d(R.id.action_privacyPolicyFragment_to_gameFragment) == null) {
                                return Unit
                            }

                            activity.navController?.i(R.id.action_privacyPolicyFragment_to_gameFragment, bundle)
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
                            val destination = navController.f()
                            if (destination == null || destination.d(R.id.action_settingsFragment_to_privacyPolicyFragment) == null) {
                                return Unit
                            }

                            activity.navController?.i(R.id.action_settingsFragment_to_privacyPolicyFragment, bundle)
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
                            val destination = navController.f()
                            if (destination == null || destination.d(R.id.refresh) == null) {
                                return Unit
                            }

                            activity.navController?.i(R.id.refresh, bundle)
                            if (!showSaleReward) {
                                return Unit
                            }

                            activity.navigateToDestination(R.id.saleRewardFragment)
                        }
                    }

                    is RecordRequest -> {
                        val navigationAction = value
                        val showSaleReward = navigationAction.showSaleReward
                        // These three requests skip resetState here. They leave both the
                        // navigation and the sale reward flag to handleNavigationResult.
                        activity.handleNavigationResult(
                            ActionSettingsFragmentToContentChooseFragment(navigationAction.contentName, navigationAction.itemNameHeader),
                            showSaleReward,
                        )
                    }

                    is SearchRequest -> {
                        val navigationAction = value
                        val showSaleReward = navigationAction.showSaleReward
                        activity.handleNavigationResult(
                            ContentChooseAction(navigationAction.contentName, navigationAction.itemNameHeader),
                            showSaleReward,
                        )
                    }

                    is TokenRequest -> {
                        val navigationAction = value
                        val showSaleReward = navigationAction.showSaleReward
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
                            val destination = navController.f()
                            if (destination == null || destination.d(R.id.action_settingsFragment_to_infoPSMFragment) == null) {
                                return Unit
                            }

                            activity.navController?.i(R.id.action_settingsFragment_to_infoPSMFragment, bundle)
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
                            val destination = navController.f()
                            if (destination == null || destination.d(R.id.action_settingsFragment_to_dialogRatingFragment) == null) {
                                return Unit
                            }

                            activity.navController?.i(R.id.action_settingsFragment_to_dialogRatingFragment, bundle)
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
                        // This is checked against the destination that is current before k(...)
                        // and b() run. For infoPSMFragment or tutorialMainFragment, ads are shown
                        // first.
                        val currentDestinationId = activity.navController?.f()?.i
                        if (currentDestinationId != null && currentDestinationId == R.id.infoPSMFragment ||
                            currentDestinationId != null && currentDestinationId == R.id.tutorialMainFragment
                        ) {
                            activity.showAds()
                        }

                        val navController = activity.navController
                        // f()!! is reached only when g is non-empty. Its id is passed to k(...),
                        // and b() runs only when that returns true.
                        if (navController != null && !navController.g.isEmpty()) {
                            val destination = navController.f()!!
                            if (navController.k(destination.i, true, false)) {
                                navController.b()
                            }
                        }

                        if (!showSaleReward) {
                            return Unit
                        }

                        activity.navigateToDestination(R.id.saleRewardFragment)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }

                return Unit
            }

            // Kind 2 only acts on RequestRewardedAd; StopShowRewardedAd is the resting value set
            // below.
            2 -> {
                val value = p1 as AdsState
                val activity = receiver as MainActivity
                when (value) {
                    is RequestRewardedAd -> {
                        // The state is moved off RequestRewardedAd before the request, so it no
                        // longer holds the request value while the ad call runs.
                        activity.homeViewModel.adsState.set(StopShowRewardedAd)
                        activity.adManager.requestRewardedAd(
                            activity,
                            ResultCallback(activity.homeViewModel, 4),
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

            // Kinds 3 to 9 and any other kind, 10 included, go to dispatch. A null or non-String
            // argument makes the cast throw.
            3, 4, 5, 6, 7, 8, 9 -> dispatch(p1 as String)
            else -> dispatch(p1 as String)
        }

        return Unit
    }

    /**
     * Routes a placement id by kind. Kinds 3 to 8 forward to AdController, 9 logs a rewarded ad
     * start, and every other kind runs the reward-unlocked path.
     */
    fun dispatch(p1: String) {
        when (kind) {
            3,
            6,
            -> {
                val controller = receiver as AdController
                controller.onAdDismissedFullScreenContent(p1)
            }

            4,
            7,
            -> {
                val controller = receiver as AdController
                controller.onAdShowedFullScreenContent(p1)
            }

            5,
            8,
            -> {
                val controller = receiver as AdController
                controller.sendAdIntTrig(p1)
            }

            9 -> {
                val vm = receiver as HomeViewModel
                (vm.settingsRepository as ServicePreferences).isReady = true
                val reward = vm.contentData.type
                val tracker = vm.analyticsStore as FirebaseEventTracker
                // Placement ids are matched in order: first the interstitial rewarded id, then the
                // rewarded id handled by trackRewardedEvent, and otherwise a generic ad_rew_start
                // event. Each logEvent path increments its own counter.
                val isInterRewarded = p1 == tracker.adManager.getInterstitialRewardedId()
                val dataStore = tracker.settings
                if (isInterRewarded) {
                    tracker.logEvent(
                        "ad_intrew_start",
                        mapOf(
                            "count" to (dataStore as AnalyticsDataStore).increment("COUNT_AD_INTERREW_START"),
                            "screen_name" to tracker.screenName,
                            "reward" to reward,
                            "placement_id" to p1,
                        ),
                    )
                } else {
                    if (p1 == tracker.adManager.getRewardedId()) {
                        tracker.trackRewardedEvent("Reward", p1)
                    } else {
                        tracker.logEvent(
                            "ad_rew_start",
                            mapOf(
                                "count" to (dataStore as AnalyticsDataStore).increment("COUNT_AD_REW_START"),
                                "screen_name" to tracker.screenName,
                                "reward" to reward,
                                "placement_id" to p1,
                            ),
                        )
                    }
                }
            }

            else -> {
                val vm = receiver as HomeViewModel
                // The shared show counter restarts at 0 whenever a reward is unlocked.
                AdController.showCount = 0
                // contentData is read before onRewardUnlocked() and handed to the coroutine. The
                // log fields below read vm.contentData again afterwards.
                val contentData = vm.contentData
                vm.onRewardUnlocked()
                CoroutineUtils.launchSuspend(vm.viewModelScope(), null, SuspendBlock(contentData, vm, null), 3)
                val reward = vm.contentData.type
                val tracker = vm.analyticsStore as FirebaseEventTracker
                // This uses the same placement order as the start event, with the _show event
                // names and counters.
                val isInterRewarded = p1 == tracker.adManager.getInterstitialRewardedId()
                val dataStore = tracker.settings
                if (isInterRewarded) {
                    tracker.logEvent(
                        "ad_intrew_show",
                        mapOf(
                            "count" to (dataStore as AnalyticsDataStore).increment("COUNT_AD_INTERREW_SHOW"),
                            "screen_name" to tracker.screenName,
                            "reward" to reward,
                            "placement_id" to p1,
                        ),
                    )
                } else {
                    if (p1 == tracker.adManager.getRewardedId()) {
                        tracker.trackRewardedShow("Reward", p1)
                    } else {
                        tracker.logEvent(
                            "ad_rew_show",
                            mapOf(
                                "count" to (dataStore as AnalyticsDataStore).increment("COUNT_AD_REW_SHOW"),
                                "screen_name" to tracker.screenName,
                                "reward" to reward,
                                "placement_id" to p1,
                            ),
                        )
                    }
                }

                val type = vm.contentData.type
                val id = AppVersion.toId(type)
                val contentType = vm.contentData.type
                // ev_open is logged after the show event on every unlock, whichever placement
                // matched, and it has its own counter.
                tracker.logEvent(
                    "ev_open",
                    mapOf(
                        "count" to (dataStore as AnalyticsDataStore).increment("COUNT_EV_OPEN"),
                        "screen_name" to tracker.screenName,
                        "type" to contentType,
                        "id" to id,
                    ),
                )
            }
        }
    }

    companion object {
        /**
         * Owner, name and signature feed FunctionReferenceImpl. Kind 0 and any unknown kind fall
         * back to BillingViewModel and renderBillingState.
         */
        private fun ownerOf(kind: Int): Class<*> = when (kind) {
            1, 2 -> MainActivity::class.java
            3, 4, 5, 6, 7, 8 -> AdController::class.java
            9, 10 -> HomeViewModel::class.java
            else -> BillingViewModel::class.java
        }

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
         * Each descriptor names the same method as nameOf does for that kind. They are JVM method
         * descriptors, and the trailing V marks a void return.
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
