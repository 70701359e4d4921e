/*
 * Robolectric tests that drive MainActivity's settings tab the way a user would, then check both
 * what the views show and what reached the app's stores. Each test starts an activity with
 * AppTestSupport.start and reaches the tab through the bottom bar with openSettings. It then
 * clicks views through click, which settles the main looper after each tap, and reads state back
 * through app.component's providers or the SharedPreferences file named by R.string.app_name.
 * Tests that need premium features call storePremium before starting the activity. The
 * power-saving screen is driven with step instead of settle, because its animations keep the main
 * looper busy.
 */
package find.my.phone.by.clapping

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import app.store.WriteFlagTask
import com.google.android.material.bottomnavigation.BottomNavigationView
import find.my.phone.by.clapping.AppTestSupport.nav
import find.my.phone.by.clapping.AppTestSupport.settle
import find.my.phone.by.clapping.AppTestSupport.start
import find.my.phone.by.clapping.view.DialogRatingFragment
import find.my.phone.by.clapping.view.SettingsFragment
import find.my.phone.by.clapping.view.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings tab, the power-saving info, the theme, the volume bar and the rating dialog. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /**
     * Resolved on every access and cast to App so the component graph is reachable; the cast
     * throws if the manifest names a different Application class.
     */
    private val app: App get() = RuntimeEnvironment.getApplication() as App

    /** The settings tab, chosen through the bottom bar as the user does. */
    private fun openSettings(activity: MainActivity): SettingsFragment {
        // Setting selectedItemId goes through the bar's item listener, the same route a tap takes,
        // rather than calling the nav controller directly.
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.settingsFragment
        settle()
        // Fails here, with a clear message, if the bar did not reach the tab, before the cast
        // below could throw a ClassCastException.
        assertEquals(R.id.settingsFragment, nav(activity).currentDestination?.id)
        return currentFragment(activity) as SettingsFragment
    }

    /**
     * The NavHostFragment's child manager holds the shown destination as its last fragment; dialog
     * destinations such as the rating dialog are added there too, which is why openRating can use
     * this.
     */
    private fun currentFragment(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment)
            .childFragmentManager.fragments.last()

    /**
     * Every tap is followed by settle, so that navigation and main-thread work posted by the click
     * have finished before the test asserts.
     */
    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    private fun switch(activity: MainActivity, id: Int) = activity.findViewById<SwitchCompat>(id)

    /** Premium as a granted purchase stores it (AD_CANCEL_BUY_KEY, AdController's WriteFlagTask). */
    private fun storePremium() = runBlocking {
        // runBlocking returns only after the work launched in its scope completes, so the flag is
        // stored before storePremium returns and before the activity starts.
        WriteFlagTask(app.component.settingsHolderProvider.get(), true).invoke(this)
    }

    @Test
    fun switchIsSavedAndRestoredInANewActivity() {
        val first = start()
        openSettings(first.get())
        // On a fresh install double clap starts off.
        assertFalse(switch(first.get(), R.id.switch_double_clap).isChecked)
        // Tapping the switch itself turns it on; the runBlocking read below checks the stored
        // value, not the view.
        click(first.get(), R.id.switch_double_clap)
        assertTrue(runBlocking { app.component.repositoryHolderProvider.get().isDoubleClapEnabled() })
        // Pausing, stopping and destroying in order releases the activity's view models, so the
        // second start below cannot reuse them.
        first.pause().stop().destroy()

        // A new activity has new view models: the switch can only come back from the store.
        val second = start()
        openSettings(second.get())
        assertTrue(switch(second.get(), R.id.switch_double_clap).isChecked)
        // The row flips it back off.
        click(second.get(), R.id.button_double_clap)
        assertFalse(switch(second.get(), R.id.switch_double_clap).isChecked)
        // The row's tap is written through to the repository as well, not only to the view.
        assertFalse(runBlocking { app.component.repositoryHolderProvider.get().isDoubleClapEnabled() })
    }

    @Test
    fun unlockedVibrationIsSaved() {
        // Vibration is locked without premium, so the flag goes in before the activity starts.
        storePremium()
        val activity = start().get()
        openSettings(activity)
        // A hidden lock icon is what shows vibration as unlocked; the row tap below must then
        // toggle the switch and stay on settings.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.icon_lock_vibration).visibility)
        click(activity, R.id.button_vibration)
        assertTrue(switch(activity, R.id.switch_vibration).isChecked)
        assertEquals(R.id.settingsFragment, nav(activity).currentDestination?.id)
        assertTrue(runBlocking { app.component.repositoryHolderProvider.get().isVibrateOnClapEnabled() })
    }

    @Test
    fun lockedSwitchesOpenThePaywall() {
        val activity = start().get()
        openSettings(activity)
        // Without premium the flashlight is locked, so tapping its switch must open the store
        // instead of toggling.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.icon_lock_flashlight).visibility)
        click(activity, R.id.switch_flashlight)
        assertEquals(R.id.storeFragment, nav(activity).currentDestination?.id)
        // The bottom bar follows the navigation, so the store tab is selected, not just shown.
        assertEquals(R.id.storeFragment, activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)

        // Back on settings the switch is still off: a tap on a locked switch changes nothing.
        openSettings(activity)
        assertFalse(switch(activity, R.id.switch_flashlight).isChecked)
        click(activity, R.id.button_vibration)
        assertEquals(R.id.storeFragment, nav(activity).currentDestination?.id)
        // The vibration row is also locked without premium, and the store read confirms nothing
        // was saved.
        assertFalse(runBlocking { app.component.repositoryHolderProvider.get().isVibrateOnClapEnabled() })
    }

    /**
     * The power-saving screen's images restart their animation at each end, so every frame asks for the next:
     * run a bounded number of the main looper's tasks instead of idling it.
     */
    private fun step(tasks: Int = 300) {
        val looper = shadowOf(Looper.getMainLooper())
        // The isIdle check skips empty turns; the default of 300 tasks is what the assertions
        // after each step rely on to see the navigation land.
        repeat(tasks) { if (!looper.isIdle) looper.runOneTask() }
    }

    @Test
    fun safeEnergyOffOpensThePowerSavingScreenWhichReturns() {
        val activity = start().get()
        openSettings(activity)
        // Safe energy starts checked on a fresh install.
        assertTrue(switch(activity, R.id.switch_safe_energy).isChecked)

        // performClick plus step, not click: click's settle would idle a looper that never empties
        // on the power-saving screen.
        activity.findViewById<View>(R.id.switch_safe_energy).performClick()
        step()
        assertEquals(R.id.infoPSMFragment, nav(activity).currentDestination?.id)
        // Turning safe energy off only opens the info screen; psmOpen is still false at this
        // point.
        assertFalse(app.component.servicePreferencesProvider.get().psmOpen)

        // btn_next on the power-saving screen pops back to settings, where the switch now shows
        // off.
        activity.findViewById<View>(R.id.btn_next).performClick()
        step()
        assertEquals(R.id.settingsFragment, nav(activity).currentDestination?.id)
        assertFalse(switch(activity, R.id.switch_safe_energy).isChecked)

        // Turning it back on only saves it.
        activity.findViewById<View>(R.id.button_safe_energy).performClick()
        step()
        assertEquals(R.id.settingsFragment, nav(activity).currentDestination?.id)
        // Turning it on writes psmOpen=true without navigating anywhere.
        assertTrue(app.component.servicePreferencesProvider.get().psmOpen)
    }

    @Test
    fun themeSwitchStoresTheThemeAndRecreatesTheActivityInIt() {
        // The theme switch is locked without premium.
        storePremium()
        val controller = start()
        val before = controller.get()
        assertEquals(R.color.main_text_light, themeTextColor(before))
        openSettings(before)
        assertEquals(View.GONE, before.findViewById<View>(R.id.icon_lock_theme).visibility)

        click(before, R.id.switch_theme)
        val prefs = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
        // The theme is stored as the style's resource id under THEME_PREFERENCES; the default of 0
        // makes the assertion fail if nothing was written.
        assertEquals(R.style.DarkTheme, prefs.getInt("THEME_PREFERENCES", 0))
        // The controller now holds a recreated instance, so !== checks identity rather than
        // equality.
        val after = controller.get()
        assertTrue(after !== before)
        assertEquals(R.color.main_text_dark, themeTextColor(after))
    }

    /**
     * resolveAttribute with resolveRefs=false leaves the attribute's reference unresolved, so
     * value.data holds the color resource id (for example R.color.main_text_light) rather than an
     * ARGB value.
     */
    private fun themeTextColor(activity: MainActivity): Int {
        val value = TypedValue()
        activity.theme.resolveAttribute(R.attr.primaryTextColor, value, false)
        return value.data
    }

    @Test
    fun volumeBarSetsTheMusicStream() {
        val activity = start().get()
        openSettings(activity)
        // The music row reveals the volume panel holding the seek bar.
        click(activity, R.id.button_music)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.panel_volume).visibility)
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val bar = activity.findViewById<android.widget.SeekBar>(R.id.seek_bar_volume)
        val volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The bar starts at the music stream's current volume and spans its maximum, so the two
        // assertions compare it with AudioManager directly.
        assertEquals(volume, bar.progress)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.max)

        // A DPAD_RIGHT press on the bar moves its progress, and the bar's change is pushed to
        // STREAM_MUSIC; this assumes the starting volume is at least two steps below the maximum.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC))

        // A volume key reaches the bar through the activity one step ahead of the stream (the system applies it after).
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        settle(2)
        // volume + 2 counts the DPAD step plus the volume key.
        assertEquals(volume + 2, bar.progress)
    }

    /**
     * The rate row opens the rating dialog as a navigation destination, found through
     * currentFragment.
     */
    private fun openRating(activity: MainActivity): DialogRatingFragment {
        openSettings(activity)
        click(activity, R.id.button_rate)
        assertEquals(R.id.dialogRatingFragment, nav(activity).currentDestination?.id)
        return currentFragment(activity) as DialogRatingFragment
    }

    @Test
    fun highRatingOpensTheStorePage() {
        val activity = start().get()
        val dialog = openRating(activity)
        // Index 4 is the fifth star, the highest rating.
        dialog.binding!!.stars()[4].performClick()
        dialog.binding!!.materialButton.performClick()
        settle()
        // Robolectric's activity shadow records started intents; nextStartedActivity returns null
        // if none was started.
        val intent = shadowOf(activity).nextStartedActivity
        assertNotNull(intent)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store page is addressed by the app's own packageName, so the test holds under any
        // application id.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, intent.dataString)
    }

    @Test
    fun lowRatingClosesTheDialogWithoutTheStore() {
        val activity = start().get()
        val dialog = openRating(activity)
        // Index 1 is the second star, a low rating.
        dialog.binding!!.stars()[1].performClick()
        dialog.binding!!.materialButton.performClick()
        settle()
        assertNull(shadowOf(activity).nextStartedActivity)
        // A low rating only pops the dialog, so navigation falls back to settings.
        assertEquals(R.id.settingsFragment, nav(activity).currentDestination?.id)
    }
}
