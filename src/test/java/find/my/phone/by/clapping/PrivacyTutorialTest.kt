/*
 * Robolectric tests that start MainActivity from scratch and walk the first-run flow: the privacy
 * policy screen and its stored acceptance, the consent SDK calls, the three-page tutorial and the
 * low-volume information screen. ShadowUmp replaces UserMessagingPlatform, answering synchronously
 * and recording each call, with its requirement status chosen per test. Helpers read the current
 * fragment from the nav host's child fragment manager, so each screen's binding can be clicked and
 * inspected. They settle after each tap, because navigation and DataStore writes finish
 * asynchronously.
 */
package find.my.phone.by.clapping

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import app.ads.AdController
import app.tutorial.TutorialPage0Fragment
import app.tutorial.TutorialPage1Fragment
import app.tutorial.TutorialPage2Fragment
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import find.my.phone.by.clapping.AppTestSupport.nav
import find.my.phone.by.clapping.AppTestSupport.settle
import find.my.phone.by.clapping.AppTestSupport.start
import find.my.phone.by.clapping.view.InformationFragment
import find.my.phone.by.clapping.view.PrivacyPolicyFragment
import find.my.phone.by.clapping.view.SettingsFragment
import find.my.phone.by.clapping.view.activity.MainActivity
import find.my.phone.by.clapping.view.sale.SaleVipFirstFragment
import find.my.phone.by.clapping.view.service.ServiceDetector
import find.my.phone.by.clapping.view.tutorial.TutorialMainFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The privacy policy and consent, the tutorial and the information screen, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PrivacyTutorialTest.ShadowUmp::class])
class PrivacyTutorialTest {

    /** The ad counters are the process's statics: each test starts as a fresh process would. */
    @Before
    fun freshProcess() {
        // Reset to starting values, so counts from an earlier test in the same JVM do not carry
        // over.
        AdController.actionCount = 1
        AdController.showCount = 0
        AdController.screenCounter = 0
        // The shadow's status and call log are statics too.
        ShadowUmp.status = PrivacyOptionsRequirementStatus.NOT_REQUIRED
        ShadowUmp.calls.clear()
    }

    @Test
    fun acceptStoresTheConsentAndTheNextStartSkipsThePolicy() {
        val first = start().get()
        assertEquals(R.id.privacyPolicyFragment, nav(first).currentDestination?.id)
        val policy = policyScreen(first).binding!!
        assertTrue(policy.textRules.isShown)
        // The policy link opens the text: the remote config has none of its own here, so the app's.
        policy.buttonPrivacyPolicy.performClick()
        settle(4)
        assertTrue(policy.textPolicy.isShown)
        assertEquals(first.getString(R.string.ui_a_policy_text), policy.textPolicy.text.toString())
        accept(first)
        // After accepting, the first sale offer may come before the game screen, so either
        // destination passes.
        assertTrue(nav(first).currentDestination?.id in listOf(R.id.gameFragment, R.id.saleVipFragmentFirst))
        assertEquals(true, accepted(first))

        // A second activity in the same process reads the stored acceptance and ends on neither
        // the splash nor the policy screen.
        val next = start().get()
        assertNotEquals(R.id.fragmentSplash, nav(next).currentDestination?.id)
        assertNotEquals(R.id.privacyPolicyFragment, nav(next).currentDestination?.id)
    }

    @Test
    fun uncheckingTheAcceptanceBringsThePolicyBack() {
        val activity = start().get()
        accept(activity)
        toGame(activity)
        openPolicyFromSettings(activity)
        val accepted = policyScreen(activity).binding!!
        // Once accepted, the policy screen opened from settings shows a checked box and no accept
        // button.
        assertTrue(accepted.checkBoxCancelPolicy.isChecked)
        assertEquals(View.GONE, accepted.buttonAccept.visibility)
        assertEquals(View.GONE, accepted.gdprButton.visibility) // the SDK asks for no privacy options

        // Unchecking clears the stored acceptance and rebuilds the screen: the new view root
        // differs from the old one and shows the accept button and rules again.
        accepted.checkBoxCancelPolicy.performClick()
        settle()
        assertEquals(false, accepted(activity))
        val again = policyScreen(activity)
        assertNotEquals(accepted.root, again.binding!!.root)
        assertTrue(again.binding!!.buttonAccept.isShown)
        assertTrue(again.binding!!.textRules.isShown)
    }

    @Test
    fun thePolicyScreenFollowsTheStoredAcceptanceAfterTheAppComesBack() {
        val controller = start()
        val activity = controller.get()
        accept(activity)
        toGame(activity)
        openPolicyFromSettings(activity)
        // The activity goes to the background and comes back before the stored value changes.
        controller.pause().stop()
        settle(2)
        controller.start().resume()
        settle(2)
        // Writing false straight through the view model must show up on the screen already open.
        runBlocking { policyScreen(activity).viewModel.policyViewModel.saveAccepted(false) }
        settle()
        assertTrue(policyScreen(activity).binding!!.buttonAccept.isShown)
    }

    @Test
    fun consentIsAskedAtStartAndPrivacyOptionsOpenWhereRequired() {
        // REQUIRED makes the app show the privacy options button.
        ShadowUmp.status = PrivacyOptionsRequirementStatus.REQUIRED
        val activity = start().get()
        // At start the app updates the consent info and then shows the form, in that order.
        assertEquals(listOf("update", "form"), ShadowUmp.calls)
        accept(activity)
        toGame(activity)
        openPolicyFromSettings(activity)
        val gdpr = policyScreen(activity).binding!!.gdprButton
        // With REQUIRED the button is shown, and tapping it opens the options form.
        assertTrue(gdpr.isShown)
        gdpr.performClick()
        settle()
        assertEquals(listOf("update", "form", "options"), ShadowUmp.calls)
    }

    @Test
    fun tutorialNextWalksThePagesAndReturnsToTheGame() {
        val activity = start().get()
        accept(activity)
        toGame(activity)
        val tutorial = openTutorial(activity)
        val pager = tutorial.binding!!.pager
        // Page 0 shows the service button going on and off, page 1 the switches going on one by one.
        val page0 = tutorial.childFragmentManager.findFragmentByTag("f0") as TutorialPage0Fragment
        // Samples the page 0 label over eight short settles; both texts must appear as it toggles.
        val texts = (1..8).map { settle(1); page0.binding!!.text.text.toString() }.toSet()
        assertEquals(setOf(activity.getString(R.string.search_on), activity.getString(R.string.search_off)), texts)
        // Next moves the pager one page at a time.
        tutorial.binding!!.buttonNext.performClick()
        settle(4)
        val page1 = (tutorial.childFragmentManager.findFragmentByTag("f1") as TutorialPage1Fragment).binding!!
        assertTrue(page1.switchDoubleClap.isChecked && page1.switchFlashlight.isChecked)
        assertEquals(1, pager.currentItem)
        tutorial.binding!!.buttonNext.performClick()
        settle(4)
        assertEquals(2, pager.currentItem)
        assertTrue((tutorial.childFragmentManager.findFragmentByTag("f2") as TutorialPage2Fragment).binding!!.seekBar.isShown)
        // Next on the last page leaves the tutorial for the game screen.
        tutorial.binding!!.buttonNext.performClick()
        settle()
        assertEquals(R.id.gameFragment, nav(activity).currentDestination?.id)
    }

    @Test
    fun aClapHeardOnTheLastTutorialPageFinishesIt() {
        val activity = start().get()
        accept(activity)
        toGame(activity)
        val tutorial = openTutorial(activity)
        tutorial.binding!!.pager.currentItem = 2
        settle(4)
        // The service's answer to a clap (AnswerClapCoroutine) sends the tutorial broadcast; page 2 moves the tutorial on.
        activity.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        // A service built only to run answerClap on its scope; it is destroyed at the end.
        val service = Robolectric.buildService(ServiceDetector::class.java).create()
        service.get().scope.launch { service.get().answerClap() }
        settle()
        assertEquals(R.id.gameFragment, nav(activity).currentDestination?.id)
        service.destroy()
    }

    @Test
    fun theLowVolumeBroadcastShowsTheInformationScreen() {
        val activity = start().get()
        accept(activity)
        // Sends the same local broadcast action the service uses for low volume.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("find.my.phone.by.clapping.low"))
        settle(4)
        // The information screen shows the low-volume message.
        assertEquals(R.id.informationFragment, nav(activity).currentDestination?.id)
        val info = current(activity) as InformationFragment
        val text = info.binding!!.textInfo
        assertTrue(text.isShown)
        assertEquals(activity.getString(R.string.msg_low_volume), text.text.toString())
    }

    /**
     * The last fragment in the nav host's child manager is the screen on top.
     */
    private fun current(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment)
            .childFragmentManager.fragments.last()

    private fun policyScreen(activity: MainActivity) = current(activity) as PrivacyPolicyFragment

    /**
     * Reads the stored acceptance straight from DataStore; null means it was never written.
     */
    private fun accepted(activity: MainActivity): Boolean? = runBlocking {
        val store = activity.adController.mainRepository.dataStore
        store.dataFlow.first()[store.privacyPolicyKey]
    }

    /** "Accept" on the policy screen of the first start. */
    private fun accept(activity: MainActivity) {
        policyScreen(activity).binding!!.buttonAccept.performClick()
        // Settles so the navigation and DataStore write that follow accept can finish.
        settle()
    }

    /** After the policy the first sale offer may come: its "no" leads to the game screen. */
    private fun toGame(activity: MainActivity) {
        if (nav(activity).currentDestination?.id == R.id.saleVipFragmentFirst) {
            (current(activity) as SaleVipFirstFragment).binding!!.btnNo.performClick()
            settle()
        }
        assertEquals(R.id.gameFragment, nav(activity).currentDestination?.id)
    }

    /** The settings tab, then its "privacy policy" entry. */
    private fun openPolicyFromSettings(activity: MainActivity) {
        activity.binding!!.navView.selectedItemId = R.id.settingsFragment
        // Waits for the settings tab before reading its fragment.
        settle()
        (current(activity) as SettingsFragment).binding!!.textPrivacyPolicy.performClick()
        settle()
        assertEquals(R.id.privacyPolicyFragment, nav(activity).currentDestination?.id)
    }

    /** The toolbar's icon on the game screen opens the tutorial. */
    private fun openTutorial(activity: MainActivity): TutorialMainFragment {
        activity.binding!!.buttonBack.performClick()
        settle(4)
        assertEquals(R.id.tutorialMainFragment, nav(activity).currentDestination?.id)
        return current(activity) as TutorialMainFragment
    }

    /** The consent SDK in its "privacy options required" state, where a test asks for it; it records what the app asks. */
    @Implements(UserMessagingPlatform::class)
    class ShadowUmp {
        companion object {
            /**
             * Read by the fake ConsentInformation on every status query, so a test can set it
             * before starting the activity.
             */
            var status = PrivacyOptionsRequirementStatus.NOT_REQUIRED
            /**
             * The order of calls into the SDK: update, form, options.
             */
            val calls = mutableListOf<String>()

            /**
             * A single ConsentInformation whose update always succeeds at once and which always
             * allows ads.
             */
            private val information = object : ConsentInformation {
                override fun requestConsentInfoUpdate(
                    activity: Activity, params: ConsentRequestParameters,
                    onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
                    onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
                ) {
                    calls += "update"
                    // Success is reported synchronously, so the app continues within the same
                    // call.
                    onSuccess.onConsentInfoUpdateSuccess()
                }

                override fun canRequestAds() = true

                override fun getPrivacyOptionsRequirementStatus() = status
            }

            /**
             * Replaces the static getter, so the app receives the fake ConsentInformation.
             */
            @JvmStatic @Implementation
            fun getConsentInformation(context: android.content.Context): ConsentInformation = information

            @JvmStatic @Implementation
            fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
                calls += "form"
                // The form is dismissed at once with a null error.
                listener.onConsentFormDismissed(null)
            }

            @JvmStatic @Implementation
            fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
                calls += "options"
                listener.onConsentFormDismissed(null)
            }
        }
    }
}
