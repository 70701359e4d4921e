/*
 * Sets up an activity's injected dependencies, theme and Play Billing connection, and turns
 * verified purchases into an ad-free state. onCreate injects fields from the application's
 * injector and applies the stored theme. It then builds the billing client, starts connecting and
 * queries existing in-app and subscription purchases; onDestroy ends the connection and clears the
 * client. processPurchases keeps purchased entries whose JSON verifies against an embedded RSA
 * key, acknowledges any that are not yet acknowledged, and passes each granted one to
 * handlePurchase, which turns on the ad-free toggle and logs an event. onStop saves a session
 * timestamp.
 */
package app.billing


import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.admanager.AdManager
import app.ads.AdController
import app.ads.ToggleEnabledCoroutine
import app.analytics.Analytics
import app.analytics.FirebaseEventTracker
import app.injection.DispatchingInjector
import app.injection.HasDispatchingInjector
import app.prefs.ThemePreferences
import app.prefs.UsageCounter
import app.settings.SharedViewModel
import app.util.InjectionSupport
import appstates.BillingActivityState

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BillingActivity : AppCompatActivity(), HasDispatchingInjector {
    @Inject
    lateinit var androidInjector: DispatchingInjector

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var analytica: Analytics

    @Inject
    lateinit var themePreferences: ThemePreferences

    @Inject
    lateinit var adManager: AdManager

    /**
     * Null before onCreate and after onDestroy. Every use goes through a null check, so calls made
     * at those times do nothing.
     */
    var billingClient: BillingClient? = null
    var productDetails: ProductDetails? = null
    /**
     * In this class only connectToPlayBilling reads it, launching a reconnect while it is at most
     * 102400; the starting value of 100 passes that check.
     */
    var retryLimit = 100L

    /**
     * The lazy delegate reads the lateinit factory on first access, so touching this before
     * injection in onCreate throws UninitializedPropertyAccessException.
     */
    val billingViewModel: AdController by viewModels(
        factoryProducer = { factory }
    )

    /** The injected ad manager and the billing view model, as the activity's code asks for them. */
    @JvmName("adManagerOf")
    fun getAdManager(): AdManager = adManager

    @JvmName("billingViewModelOf")
    fun getBillingViewModel(): AdController = billingViewModel

    val sharedViewModel: SharedViewModel by viewModels(
        factoryProducer = { factory }
    )

    override fun getDispatchingInjector(): DispatchingInjector = androidInjector

    override fun androidInjector(): DispatchingInjector = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        val app = application
        // Injection depends on the application supplying the injector. Any other application class
        // stops the activity at once with a RuntimeException that names both classes.
        if (app !is HasDispatchingInjector) {
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    app.javaClass.canonicalName,
                    HasDispatchingInjector::class.java.canonicalName
                )
            )
        }
        val injector = app.androidInjector()
        InjectionSupport.checkNotNull(injector, app.javaClass)
        // Fills the @Inject fields. The theme, analytics and billing steps below all read them, so
        // this must come first.
        injector.inject(this)
        val theme = themePreferences.getThemePreference()
        // The theme is set before super.onCreate so that views created or restored during it use
        // the stored theme. applyStyle with force set to true also overrides the application
        // context's theme.
        setTheme(theme)
        applicationContext.theme.applyStyle(theme, true)
        super.onCreate(savedInstanceState)
        (analytica as FirebaseEventTracker).trackSessionStart()
        startDataSourceConnections()
        sharedViewModel
            .extraUi
            .observe(this, ExtraUiCallback(this, 0))
        sharedViewModel.state.observe(this, ::renderBillingState)
    }

    /** The screens' view models come from the injected factory. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = factory

    /** The store's purchase requests reach the billing client here. */
    fun renderBillingState(state: BillingActivityState) {
        FunctionRefAdapter(this, 0).invoke(state)
    }

    override fun onStop() {
        // Saves the wall-clock time in milliseconds, before super.onStop, each time the activity
        // stops being visible.
        val usageCounter = (analytica as FirebaseEventTracker).dataStore as UsageCounter
        usageCounter.preferences.putLong("last_session_time", System.currentTimeMillis())
        super.onStop()
    }

    override fun onDestroy() {
        endDataSourceConnections()
        super.onDestroy()
    }

    private fun startDataSourceConnections() {
        Log.d("Billing", "startDataSourceConnections")
        val listener = purchaseListener
        billingClient = BillingClient.newBuilder(this).setListener(listener).enablePendingPurchases().build()
        // The connection is started on a background coroutine, so the query below may run before
        // the client is ready. Its feature check then answers -1, which triggers another connect
        // attempt.
        connectToPlayBilling()
        queryPurchasesAsync()
    }

    private fun endDataSourceConnections() {
        billingClient?.endConnection()
        billingClient = null
        productDetails = null
        Log.d("Billing", "endDataSourceConnections")
    }

    fun connectToPlayBilling(): Boolean {
        Log.d("Billing", "connectToPlayBillingService")
        // Returns false when there is no client or the client is already connected, and true
        // whenever the connection is still missing.
        val client = billingClient ?: return false
        if (!client.isReady) {
            if (retryLimit <= 102400) {
                // The connect work runs on Dispatchers.Default inside lifecycleScope, so it is
                // cancelled when the activity is destroyed.
                lifecycleScope.launch(Dispatchers.Default, block = ConnectToPlayBillingCoroutine(this, client, null))
            }
            // This returns true whenever isReady is false, even if no reconnect was launched because
            // retryLimit is past 102400.
            return true
        }
        return false
    }

    fun queryPurchasesAsync() {
        Log.d("Billing", "queryPurchasesAsync called")
        // Each query gets its own BillingListener: mode 0 for the in-app query and mode 1 for the
        // subscription query.
        billingClient?.queryPurchasesAsync("inapp", BillingListener(this, 0))
        // Checks whether subscriptions are supported and logs the outcome
        val result: BillingResult? = billingClient?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        // -1 is the library's SERVICE_DISCONNECTED code and 0 is OK. With no client the result is
        // null, and the else branch logs a null message.
        when (result?.responseCode) {
            -1 -> {
                connectToPlayBilling()
            }

            0 -> {
                billingClient?.queryPurchasesAsync("subs", BillingListener(this, 1))
            }

            else -> {
                Log.w("Billing", "isSubscriptionSupported() error: ${result?.debugMessage}")
            }
        }
    }

    val purchaseObserver = PurchaseStateObserver(this)

    fun processPurchases(purchaseSet: Set<Purchase>) {
        Log.d("Billing", "processPurchases called")
        val validPurchases = HashSet<Purchase>(purchaseSet.size)
        for (purchase in purchaseSet) {
            // purchase state 4 is pending, every other state counts as purchased
            val state = purchase.purchaseState
            // Anything not in the PURCHASED state skips the signature check and goes on to the
            // pending test after this block.
            if (state == Purchase.PurchaseState.PURCHASED) {
                Log.d("Billing", "processPurchases newBatch content $purchaseSet")
                val originalJson = purchase.originalJson
                if (originalJson.isEmpty()) {
                    continue
                }
                val signature = purchase.signature
                // A null or empty signature leaves the purchase out, through the continue after
                // this block.
                if (!signature.isNullOrEmpty()) {
                    // The embedded base64 X.509 public key is parsed again for each purchased
                    // entry. A parse failure is not caught: it leaves processPurchases as a
                    // RuntimeException or IOException before the grant loop runs, so no purchase
                    // from the batch is granted.
                    val key: PublicKey = try {
                        val decodedKey = Base64.decode(
                            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqeNv7hbzHAgawdgkVao/AcLk77Lq8VRUyYk89yhSjXSZ4S+t8E6fxbIBv0zfPxYAZZy5+ov/oUAmp0doxpXWiTSWGndZtr04ZqA7+WocDAivqL099v+62CRKkgaQnk8UFHOF6y29Y4/B2ZYfQGnruxzcsG7HfHoZvVHsqYU1MXFAMlcgt1HzFwL/J5NmxbbFJ8JqrT3J0ZPydlCZc3OvHplZe2IwHnxBcIr+HbjIrVOersn4jbjQo062FtYP4fIv4QrGTz7Q7EXVxamMiCYMJT2IBkrcNqu7zQ3I90XBBnd2+VfpsprhusGOQ6OYn7eEvtxnEGL7lKKxw8kAW2PCwQIDAQAB",
                            0
                        )
                        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
                    } catch (e: NoSuchAlgorithmException) {
                        throw RuntimeException(e)
                    } catch (e: InvalidKeySpecException) {
                        throw IOException("Invalid key specification: $e")
                    }
                    // only purchases with a valid signature are kept
                    try {
                        // Verifies the base64-decoded signature as SHA1withRSA over the JSON's
                        // UTF-8 bytes. A mismatch, a rejected key, or a signature that is not
                        // valid base64 (IllegalArgumentException from Base64.decode) drops only
                        // this purchase.
                        val verifier = Signature.getInstance("SHA1withRSA")
                        verifier.initVerify(key)
                        verifier.update(originalJson.toByteArray(Charsets.UTF_8))
                        if (!verifier.verify(Base64.decode(signature, 0))) {
                            continue
                        }
                    } catch (e: NoSuchAlgorithmException) {
                        throw RuntimeException(e)
                    } catch (e: InvalidKeyException) {
                        continue
                    } catch (e: SignatureException) {
                        continue
                    } catch (e: IllegalArgumentException) {
                        continue
                    }
                    validPurchases.add(purchase)
                }
                // Every PURCHASED entry, verified or not, ends here, so none of them is logged as
                // pending.
                continue
            }
            // States other than PURCHASED and PENDING are ignored. Pending purchases are logged
            // with their first product id and never granted.
            if (purchase.purchaseState != Purchase.PurchaseState.PENDING) {
                continue
            }
            Log.d("Billing", "Received a pending purchase of SKU: " + purchase.products[0])
        }
        for (purchase in validPurchases.toList()) {
            // A purchase without an "acknowledged" field counts as acknowledged and is granted at
            // once. Unacknowledged purchases are granted only when their acknowledgement succeeds.
            if (!purchase.isAcknowledged) {
                val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                // acknowledges the purchase, reporting failures to the listener
                billingClient?.acknowledgePurchase(acknowledgeParams) { result ->
                    // Only an acknowledged purchase is granted.
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        handlePurchase(purchase)
                    } else {
                        Log.w("Billing", "acknowledgePurchase error: ${result.debugMessage}")
                    }
                }
                // The acknowledgement answers later through the callback, so these purchases may
                // be granted after processPurchases has returned.
                continue
            }
            handlePurchase(purchase)
        }
    }

    fun handlePurchase(purchase: Purchase) {
        // Only the first product id decides, and ids other than these four are ignored.
        when (purchase.products[0]) {
            "clap.noads" ,
            "clap.norewarded",
            "clap.noadsandrewarded",
            "clap.subscription2019" -> {
                val adManager = adManager
                // When the ad manager already reports ad-free, a repeated delivery of the same
                // purchase changes nothing and logs no event. Example: a verified
                // "clap.norewarded" purchase while ads are on launches ToggleEnabledCoroutine with
                // true on the controller's scope, then logs "ev_purchase" with the count the usage
                // counter returns.
                if (!adManager.isAdFree()) {
                    Log.d("Billing", "Ads Free = ${adManager.isAdFree()}")
                    val controller = billingViewModel
                    controller.scope().launch(block = ToggleEnabledCoroutine(controller, true, null))
                    // send analytics
                    val tracker = analytica as FirebaseEventTracker
                    val count = (tracker.dataStore as UsageCounter).incrementCount("COUNT_EV_PURCHASE")
                    tracker.trackEvent("ev_purchase", mapOf("count" to count))
                }
            }
        }
    }

    /**
     * Property initializers run during construction, before onCreate, so this listener already
     * exists when startDataSourceConnections hands it to the client builder.
     */
    val purchaseListener = BillingListener(this, 2)

    companion object {
        // @JvmField exposes the list to Java callers as a static field on the class.
        @JvmField
        val premiumSkus = listOf(
            "clap.noads",
            "clap.norewarded",
            "clap.noadsandrewarded",
            "clap.premiumtest",
        )
    }
}
