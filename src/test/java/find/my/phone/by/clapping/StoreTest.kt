/*
 * Robolectric tests that launch MainActivity, walk it from its first screens into the game, and
 * then check the store tab, Play Billing results and the rewarded-video offers against what the
 * app grants. Every step is a performClick followed by settle before any assertion reads the
 * navigation controller, view visibility or stored settings. Grants are judged three ways at once:
 * the settings repository's answer, adManager.isAdFree and the purchase event counter.
 */
package find.my.phone.by.clapping

import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.datastore.preferences.core.longPreferencesKey
import app.ads.AdController
import app.analytics.FirebaseEventTracker
import app.prefs.AppPreferences
import app.prefs.UsageCounter
import app.store.Repositories
import appstates.BillingActivityState
import appstates.BillingStates
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomnavigation.BottomNavigationView
import find.my.phone.by.clapping.AppTestSupport.nav
import find.my.phone.by.clapping.AppTestSupport.settle
import find.my.phone.by.clapping.AppTestSupport.start
import find.my.phone.by.clapping.view.activity.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The store, billing, the sale offers and the rewarded ads, each from the app's start. Billing has
 * no Play Store here, so it answers unavailable; the ad stand-in reports a rewarded video as shown, rewarded
 * and closed.
 */
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    /**
     * One day in milliseconds, 86,400,000; the 1000L makes the product a Long, so it adds straight
     * to System.currentTimeMillis values.
     */
    private val day = 24 * 60 * 60 * 1000L

    /** The ad counters are static: start each test as a fresh process would. */
    @Before
    fun freshAdCounters() {
        AdController.actionCount = 1
        AdController.showCount = 0
    }

    @Test
    fun firstSaleOfferNoGoesOnToTheGameScreen() {
        val activity = start().get()
        click(activity, R.id.button_accept)
        assertEquals(R.id.saleVipFragmentFirst, nav(activity).currentDestination?.id)

        click(activity, R.id.btn_no)
        assertEquals(R.id.gameFragment, nav(activity).currentDestination?.id)
        // The back stack must no longer hold the offer, which shows it was replaced by the game
        // screen, not just covered by it.
        assertFalse(nav(activity).currentBackStack.value.any { it.destination.id == R.id.saleVipFragmentFirst })
    }

    @Test
    fun buyInTheStoreReachesBillingAndEndsUnpaid() {
        val activity = openStore()
        val seen = mutableListOf<BillingActivityState>()
        // Observing starts before clear, so whatever LiveData hands a new observer on registration
        // is dropped and only states caused by the click remain.
        activity.sharedViewModel.state.observeForever { seen += it }
        seen.clear()

        click(activity, R.id.btn_buy)
        // The activity took the purchase request (LaunchPurchase) and put the flow back to rest.
        assertEquals(listOf<BillingActivityState>(BillingStates.Idle), seen)
        assertFalse(activity.billingClient!!.isReady)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.status_bought).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sale_price).visibility)
        assertNothingGranted(activity)
    }

    @Test
    fun purchasesWithABadSignatureOrPendingGrantNothing() {
        val activity = openStore()
        val json = """{"orderId":"GPA.1","packageName":"find.my.phone.by.clapping","productId":"clap.noads",""" +
            """"purchaseTime":1,"purchaseState":%d,"purchaseToken":"token","acknowledged":true}"""
        // 256 bytes, each set to 1, encoded as valid Base64, so this signature decodes and can be
        // refused only for its content.
        val forged = Purchase(json.format(0), Base64.encodeToString(ByteArray(256) { 1 }, Base64.NO_WRAP))
        val notBase64 = Purchase(json.format(0), "not a signature")
        val unsigned = Purchase(json.format(0), "")
        // Formatted with purchaseState 4; the log check below proves the code took this one as
        // pending.
        val pending = Purchase(json.format(4), "")
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

        // All four arrive in one OK update through the same listener Play Billing calls, so every
        // rejection path runs in a single pass.
        activity.purchaseListener.onPurchasesUpdated(ok, mutableListOf(forged, notBase64, unsigned, pending))
        settle()
        assertNothingGranted(activity)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.status_bought).visibility)
        // The pending one was seen as pending, not merely refused for its signature.
        assertTrue(ShadowLog.getLogsForTag("Billing").any { it.msg == "Received a pending purchase of SKU: clap.noads" })
    }

    @Test
    fun rewardInTheStoreGrantsAdFreeTimeThatExpires() {
        val activity = openStore()
        assertFalse(adFree(activity))
        // before and after bracket the click, so the stored end must lie one day after that
        // window: a click at 5,000 ms gives an end of 86,405,000.
        val before = System.currentTimeMillis()
        click(activity, R.id.btn_reward)
        val after = System.currentTimeMillis()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.status_reward).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.text_reward).visibility)
        assertTrue(adFree(activity))

        // FREE_ADS_REWARD_TIME holds the end: 24 hours after the reward, on the wall clock the code reads.
        val prefs = preferences(activity)
        // Read straight from the DataStore under its key; the !! fails the test if the reward
        // wrote nothing there.
        val end = runBlocking { prefs.dataStore(prefs.context).data.first()[longPreferencesKey("FREE_ADS_REWARD_TIME")]!! }
        assertTrue(end in before + day..after + day)

        // The code reads the JVM's wall clock (Calendar, System.currentTimeMillis), which a test cannot move:
        // 24 hours on is the end 24 hours back. The store, opened again, and the ads see the time run out.
        runBlocking { prefs.updateDataCaseSuspend(end - day) }
        reopenStore(activity)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.status_reward).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.text_reward).visibility)
        assertFalse(adFree(activity))
    }

    @Test
    fun twoRewardedAdsOnTheSaleRewardScreenOpenTheThanksScreen() {
        val activity = startAtGame()
        click(activity, R.id.button_no_ads)
        assertEquals(R.id.saleRewardFragment, nav(activity).currentDestination?.id)
        val offer = topDialog(activity)
        assertEquals("Watch (0/2)", offer.requireView().findViewById<TextView>(R.id.watch_text).text.toString())

        // One tap, one watched video: the label moves from 0/2 to 1/2 and the offer stays the
        // current destination.
        offer.requireView().findViewById<View>(R.id.btn_buy).performClick()
        settle()
        assertEquals(R.id.saleRewardFragment, nav(activity).currentDestination?.id)
        assertEquals("Watch (1/2)", offer.requireView().findViewById<TextView>(R.id.watch_text).text.toString())

        offer.requireView().findViewById<View>(R.id.btn_buy).performClick()
        settle()
        // The second reward completes the offer: navigation moves to the thanks screen and ad-free
        // time is granted.
        assertEquals(R.id.saleRewardThanksFragment, nav(activity).currentDestination?.id)
        assertTrue(adFree(activity))

        // topDialog is looked up again because the thanks screen is a different dialog from the
        // offer.
        topDialog(activity).requireView().findViewById<View>(R.id.btn_continue).performClick()
        settle()
        assertEquals(R.id.gameFragment, nav(activity).currentDestination?.id)
    }

    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    /**
     * Accept, then decline the first offer: the path every other test uses to reach the game
     * screen.
     */
    private fun startAtGame(): MainActivity {
        val activity = start().get()
        click(activity, R.id.button_accept)
        click(activity, R.id.btn_no)
        return activity
    }

    private fun openStore(): MainActivity = startAtGame().also { reopenStore(it) }

    /**
     * Setting the tab that is already selected would only be a reselection and need not show the
     * store again, so the game tab is picked first; the assertion confirms the store is the
     * destination.
     */
    private fun reopenStore(activity: MainActivity) {
        val tabs = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        if (tabs.selectedItemId == R.id.storeFragment) {
            tabs.selectedItemId = R.id.gameFragment
            settle()
        }
        tabs.selectedItemId = R.id.storeFragment
        settle()
        assertEquals(R.id.storeFragment, nav(activity).currentDestination?.id)
    }

    private fun topDialog(activity: MainActivity): DialogFragment {
        // Dialogs shown by navigation live in the child manager of the fragment in main_container;
        // last() is the most recently added one and throws if there are none.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_container) as Fragment
        return host.childFragmentManager.fragments.last() as DialogFragment
    }

    /**
     * The casts bind the test to the Repositories and AppPreferences classes; any other
     * implementation fails with ClassCastException.
     */
    private fun preferences(activity: MainActivity) =
        (activity.adController.settingsRepository as Repositories).settingsDataStore as AppPreferences

    /** Ad-free as the ads ask it: premium bought or reward time running. */
    private fun adFree(activity: MainActivity) = runBlocking { activity.adController.settingsRepository.fetchAdsAllowed() }

    private fun assertNothingGranted(activity: MainActivity) {
        assertFalse(adFree(activity))
        assertFalse(activity.adManager.isAdFree())
        val counter = (activity.analytica as FirebaseEventTracker).dataStore as UsageCounter
        assertEquals(0, counter.counts["COUNT_EV_PURCHASE"])
    }
}
