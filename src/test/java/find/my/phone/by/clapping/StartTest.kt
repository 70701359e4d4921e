/*
 * Robolectric tests of MainActivity's start and what it sets up. They cover the screen the start
 * lands on given flags in the main DataStore, bottom-bar and back handling, volume key events and
 * the billing client's lifecycle. They also cover session counting in SharedPreferences and the
 * choice of theme. Flags are written with storeFlag before start is called, so the activity reads
 * them as it starts. Robolectric gives each test a new Application and new preferences; the
 * @Before resets the static ad counters that would otherwise carry over.
 */
package find.my.phone.by.clapping

import android.content.Context
import android.content.SharedPreferences
import android.util.TypedValue
import android.view.KeyEvent
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.ads.AdController
import app.settings.MainViewModel
import com.android.billingclient.api.BillingClient
import find.my.phone.by.clapping.AppTestSupport.nav
import find.my.phone.by.clapping.AppTestSupport.settle
import find.my.phone.by.clapping.AppTestSupport.start
import find.my.phone.by.clapping.view.activity.MainActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** The app's start: the Application from the manifest, MainActivity as Android builds it. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Resolved on each access, so it always refers to the current test's Application.
     */
    private val app: App get() = RuntimeEnvironment.getApplication() as App

    /** The SharedPreferences file named by R.string.app_name (theme, session counters). */
    private val prefs: SharedPreferences
        get() = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)

    /** Each test is a fresh process: the ad counters that live in statics start over as well. */
    @Before
    fun freshProcess() {
        AdController.actionCount = 1
        AdController.showCount = 0
        AdController.screenCounter = 0
    }

    /** Writes a flag in the main DataStore as the app does (the policy accepted, ads bought). */
    private fun storeFlag(key: (app.prefs.ConsentDataStore) -> Preferences.Key<Boolean>) = runBlocking {
        val store = app.component.mainDataStoreProvider.get()
        store.dataStore(app).edit { it[key(store)] = true }
    }

    private fun destination(activity: MainActivity) = nav(activity).currentDestination?.id

    @Test
    fun firstStartShowsThePrivacyPolicyAndCountsAFirstOpen() {
        val activity = start().get()
        // With no flags stored the start lands on the privacy policy, and the first open is
        // counted exactly once.
        assertEquals(R.id.privacyPolicyFragment, destination(activity))
        assertEquals(1, prefs.getInt("session_number", 0))
        assertEquals(1, prefs.getInt("COUNT_EV_FIRST_OPEN", 0))
    }

    @Test
    fun laterStartSkipsThePolicyForTheFirstSaleOffer() {
        storeFlag { it.privacyPolicyKey }
        val activity = start().get()
        // With the policy accepted, the first sale offer comes next.
        assertEquals(R.id.saleVipFragmentFirst, destination(activity))
    }

    @Test
    fun bottomBarSwitchesTabsAndBackReturnsToTheStartTabThenFinishes() {
        // Ads bought: the splash skips the sale offer and goes straight to the game screen.
        storeFlag { it.privacyPolicyKey }
        storeFlag { it.adCancelBuyKey }
        val activity = start().get()
        assertEquals(R.id.gameFragment, destination(activity))
        // binding!! throws if the activity's view binding has already been released.
        val bar = activity.binding!!.navView
        assertEquals(R.id.gameFragment, bar.selectedItemId)
        bar.selectedItemId = R.id.settingsFragment
        settle()
        assertEquals(R.id.settingsFragment, destination(activity))
        bar.selectedItemId = R.id.storeFragment
        settle()
        assertEquals(R.id.storeFragment, destination(activity))
        // Back from a tab other than the start tab returns to the game tab and reselects it in the
        // bar, rather than leaving.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals(R.id.gameFragment, destination(activity))
        assertEquals(R.id.gameFragment, bar.selectedItemId)
        assertFalse(activity.isFinishing)
        // Back on the start tab finishes the activity, with no settle needed before the check.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun volumeKeysPublishMinusOneAndPlusOne() {
        val activity = start().get()
        // The same owner yields the activity's own MainViewModel instance, so this is the event
        // the activity publishes.
        val volume = ViewModelProvider(activity)[MainViewModel::class.java].volumeEvent
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        // Volume down publishes -1 and volume up +1, each as the latest value.
        assertEquals(-1, volume.value)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(1, volume.value)
    }

    @Test
    fun billingConnectsAtCreateAnswersUnavailableAndIsReleasedAtDestroy() {
        val controller = start()
        val activity = controller.get()
        val client = activity.billingClient
        assertNotNull(client)
        // Under Robolectric the client never becomes ready; the Billing log records that setup
        // answered BILLING_UNAVAILABLE.
        assertFalse(client!!.isReady)
        assertTrue(ShadowLog.getLogsForTag("Billing").any {
            it.msg.startsWith("onBillingSetupFinished: ${BillingClient.BillingResponseCode.BILLING_UNAVAILABLE}")
        })
        controller.pause().stop().destroy()
        // At destroy the activity drops its reference and the client ends CLOSED.
        assertNull(activity.billingClient)
        assertEquals(BillingClient.ConnectionState.CLOSED, client.connectionState)
        // Nothing was paid: ads stay on.
        val store = app.component.mainDataStoreProvider.get()
        // assertNotEquals(true, …) accepts both a missing key and false.
        assertNotEquals(true, runBlocking { store.dataFlow.first()[store.adCancelBuyKey] })
        assertFalse(app.component.adManagerProvider.get().isAdFree())
    }

    @Test
    fun sessionCountingFollowsTheGapAndTheRetentionWindow() {
        val tracker = app.component.analyticsProvider.get()
        // Writes the gaps back from now and calls the tracker; the apply here is Kotlin's scope
        // function on the editor, and commit writes synchronously before trackSessionStart reads.
        fun session(lastAgo: Long, firstAgo: Long? = null, now: Long) {
            prefs.edit().putLong("last_session_time", now - lastAgo).apply {
                if (firstAgo != null) putLong("first_start_time", now - firstAgo)
            }.commit()
            tracker.trackSessionStart()
        }
        val minute = TimeUnit.MINUTES.toMillis(1)
        val hour = TimeUnit.HOURS.toMillis(1)
        // On empty preferences the first call counts a first open, session 1 and one session
        // start, and stores first_start_time and a client id.
        tracker.trackSessionStart()
        assertEquals(1, prefs.getInt("session_number", 0))
        assertEquals(1, prefs.getInt("COUNT_EV_FIRST_OPEN", 0))
        assertEquals(1, prefs.getInt("COUNT_EV_SESSION_START", 0))
        // The later gaps are measured from the stored first start, so the few milliseconds the
        // test takes are small beside the minute offsets.
        val now = prefs.getLong("first_start_time", 0L)
        assertNotEquals(0L, now)
        val clientId = prefs.getString("CLIENT_ID_DATA_KEY", null)
        assertNotNull(clientId)
        // Back within five minutes: the same session.
        session(lastAgo = 4 * minute, now = now)
        assertEquals(1, prefs.getInt("session_number", 0))
        assertEquals(1, prefs.getInt("COUNT_EV_SESSION_START", 0))
        // Still the first session, 24 h after the first start: retention (the window is 24..48 whole hours).
        session(lastAgo = minute, firstAgo = 24 * hour, now = now)
        assertEquals(1, prefs.getInt("COUNT_EV_RETENTION", 0))
        session(lastAgo = minute, firstAgo = 49 * hour, now = now)
        assertEquals(1, prefs.getInt("COUNT_EV_RETENTION", 0))
        // Five minutes away, 25 h after the first start: a new session that also reports retention.
        session(lastAgo = 5 * minute, firstAgo = 25 * hour, now = now)
        assertEquals(2, prefs.getInt("session_number", 0))
        assertEquals(2, prefs.getInt("COUNT_EV_SESSION_START", 0))
        assertEquals(2, prefs.getInt("COUNT_EV_RETENTION", 0))
        assertEquals(1, prefs.getInt("COUNT_EV_FIRST_OPEN", 0))
        // Every event went out with the client id of the first one.
        assertEquals(clientId, prefs.getString("CLIENT_ID_DATA_KEY", null))
    }

    /** The activity takes the stored theme; an unknown stored value falls back to LightTheme and is written back. */
    @Test
    fun activityTakesTheStoredTheme() {
        // Writes the stored theme, builds a new activity, resolves the attribute with
        // resolveRefs=true so resourceId holds the color resource, and destroys the activity
        // before returning.
        fun themeOfNewActivity(stored: Int): Int {
            prefs.edit().putInt("THEME_PREFERENCES", stored).commit()
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val value = TypedValue()
            controller.get().theme.resolveAttribute(R.attr.primaryTextColor, value, true)
            controller.pause().stop().destroy()
            return value.resourceId
        }
        assertEquals(R.color.main_text_dark, themeOfNewActivity(R.style.DarkTheme))
        assertEquals(R.color.main_text_light, themeOfNewActivity(R.style.LightTheme))
        // 12345 is not a known style, so the activity falls back to the light theme.
        assertEquals(R.color.main_text_light, themeOfNewActivity(12345))
        // The fallback is also written back, replacing 12345 in the preferences.
        assertEquals(R.style.LightTheme, prefs.getInt("THEME_PREFERENCES", 0))
    }
}
