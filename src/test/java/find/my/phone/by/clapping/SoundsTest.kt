/*
 * Robolectric tests for the list of sounds and vibration patterns that the game and settings
 * screens open. Rows are read from the RecyclerView's attached children, and each row's state
 * (chosen, locked or plain) from the resource id of its status icon's drawable. The stored choice
 * is read back from the content store and the usage counter. Each test passes the privacy and sale
 * screens with onGameScreen and taps through with click; work that runs on real background threads
 * is polled with await rather than a single settle. One test builds ServiceDetector and reads
 * which sound its SoundPool played, and another exercises ContentChooseAdapter's binding on its
 * own.
 */
package find.my.phone.by.clapping

import android.media.SoundPool
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdController
import app.music.ContentChooseAdapter
import app.resources.MusicResources
import app.sound.SoundSetting
import app.store.Repositories
import app.store.WriteFlagTask
import app.store.readVibrationModeAction
import callbacks.ItemClickHandler
import find.my.phone.by.clapping.view.activity.MainActivity
import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sound.DefaultSoundPlayer

/**
 * The sounds list (ContentChooseFragment) opened as a user opens it, choosing a free sound (stored,
 * and what the service's answer plays) and a locked sound or pattern (a rewarded ad first).
 */
@RunWith(RobolectricTestRunner::class)
class SoundsTest {

    /** The ad counters are static (they outlive a test's app): each test starts as a fresh process would. */
    @Before
    fun freshAdCounters() {
        AdController.actionCount = 1
        AdController.showCount = 0
        AdController.screenCounter = 0
    }

    @Test
    fun gameScreenSoundButtonListsTheMusicSounds() {
        val activity = onGameScreen()
        // The game screen's sound button opens the list with contentName MUSIC.
        click(activity, R.id.sound_btn)

        val entry = AppTestSupport.nav(activity).currentBackStackEntry!!
        assertEquals(R.id.contentChooseFragment, entry.destination.id)
        assertEquals("MUSIC", entry.arguments?.getString("contentName"))
        val music = listOf(R.string.data_music_default, R.string.data_music_ringtone, R.string.data_music_8bit,
            R.string.data_music_bells, R.string.data_music_space, R.string.data_music_sound_on_the_device)
        // rows reads only attached children, so this order check holds only while all six rows fit
        // on the screen.
        assertEquals(music.map(activity::getString), rows(activity).map { name(it) })
        // The stored default is shown chosen, the device's sound locked, the others plain.
        assertEquals(android.R.drawable.checkbox_on_background, status(row(activity, R.string.data_music_default)))
        assertEquals(android.R.drawable.ic_lock_lock, status(row(activity, R.string.data_music_sound_on_the_device)))
        assertEquals(null, status(row(activity, R.string.data_music_8bit)))
        // The toolbar names the list, and its icon goes back to the game screen.
        assertEquals(entry.arguments?.getString("itemNameHeader"), activity.binding!!.textTitle.text.toString())
        click(activity, R.id.button_back)
        assertEquals(R.id.gameFragment, AppTestSupport.nav(activity).currentDestination?.id)
    }

    @Test
    fun freeSoundFromSettingsIsStoredAndPlayedByTheServiceOnAClap() {
        val activity = onGameScreen()
        // Settings, then the music row, then the choose-music panel: the list is opened from the
        // settings side this time.
        click(activity, R.id.settingsFragment)
        click(activity, R.id.button_music)
        click(activity, R.id.panel_choose_music)
        row(activity, R.string.data_music_8bit).performClick()
        // Choosing is stored off the main thread, so the test waits until the status icon appears.
        await { status(row(activity, R.string.data_music_8bit)) != null }
        // A second tap on the chosen sound keeps it chosen.
        row(activity, R.string.data_music_8bit).performClick()
        AppTestSupport.settle()

        // One choice stores two names; the default's entries are gone.
        assertEquals(setOf("MUSIC_8BIT", "MUSIC_8BIT_0"), chosenMusic(activity))
        assertEquals(android.R.drawable.checkbox_on_background, status(row(activity, R.string.data_music_8bit)))
        assertEquals(null, status(row(activity, R.string.data_music_default)))
        // A free sound does not add to the count of reward-unlocked sounds.
        assertEquals(0, soundsCount(activity))

        // The service's answer to a clap (the step after the detector heard it) plays that sound.
        val controller = Robolectric.buildService(ServiceDetector::class.java).create()
        val service = controller.get()
        service.scope.launch { service.answerClap() }
        // pool is a private field of DefaultSoundPlayer read by reflection; getDeclaredField
        // throws NoSuchFieldException if it is renamed.
        val pool = shadowOf(DefaultSoundPlayer::class.java.getDeclaredField("pool")
            .apply { isAccessible = true }.get(service.soundHelper) as SoundPool)
        // await never fails by itself, so the assertTrue below is what reports a sound that was
        // never played.
        await { pool.wasResourcePlayed(MusicResources().soundResource("MUSIC_8BIT_0")!!) }
        assertTrue(pool.wasResourcePlayed(MusicResources().soundResource("MUSIC_8BIT_0")!!))
        assertFalse(pool.wasResourcePlayed(MusicResources().soundResource("MUSIC_DEFAULT_0")!!))
        // Destroying the service ends its lifecycle before the test finishes.
        controller.destroy()
    }

    @Test
    fun lockedSoundIsChosenOnlyThroughTheRewardedAd() {
        val activity = onGameScreen()
        click(activity, R.id.sound_btn)
        // The device's sound is locked, so this tap goes through the rewarded ad before anything
        // is chosen.
        row(activity, R.string.data_music_sound_on_the_device).performClick()
        await { status(row(activity, R.string.data_music_sound_on_the_device)) == android.R.drawable.checkbox_on_background }

        // The stand-in ad showed and rewarded: the reward's path counted the sound and chose it.
        assertEquals(1, soundsCount(activity))
        assertEquals(setOf("MUSIC_SOUND_ON_THE_DEVICE"), chosenMusic(activity))
        // The sound helper, which the service plays from, reports the newly chosen name as well as
        // the store.
        assertEquals("MUSIC_SOUND_ON_THE_DEVICE", (activity.application as App).component.soundHelperProvider.get().chosenSoundName())
        assertEquals(android.R.drawable.checkbox_on_background, status(row(activity, R.string.data_music_sound_on_the_device)))

        // Premium bought (the next start opens the vibration switch): a locked pattern in "Vibration mode" goes
        // the same way, and becomes the service's answer.
        runBlocking { WriteFlagTask((activity.application as App).component.settingsHolderProvider.get(), true).invoke(this) }
        // A new activity is started so that it reads premium at start and opens the vibration
        // switch.
        val next = AppTestSupport.start().get()
        click(next, R.id.settingsFragment)
        click(next, R.id.button_vibration)
        click(next, R.id.panel_choose_vibration)
        // The medium pattern is locked before the tap.
        assertEquals(android.R.drawable.ic_lock_lock, status(row(next, R.string.data_vibration_medium)))
        row(next, R.string.data_vibration_medium).performClick()
        await { status(row(next, R.string.data_vibration_medium)) == android.R.drawable.checkbox_on_background }
        assertEquals(android.R.drawable.checkbox_on_background, status(row(next, R.string.data_vibration_medium)))
        assertEquals(null, status(row(next, R.string.data_vibration_short)))
        // ServiceDetector.vibrate answers with the pattern this reads.
        val repositories = (next.application as App).component.repositoryHolderProvider.get() as Repositories
        // readVibrationModeAction returns Any, so it is cast to LongArray; assertArrayEquals then
        // compares element by element.
        assertArrayEquals(MusicResources().mediumPattern(), runBlocking { repositories.readVibrationModeAction() } as LongArray)
    }

    @Test
    fun categoryRowOpensItsInnerList() {
        val activity = onGameScreen()
        val nav = AppTestSupport.nav(activity)
        // No button of the app opens the categories page (any other content name): the graph's own action does.
        nav.navigate(R.id.action_gameFragment_to_contentChooseFragment, bundleOf("contentName" to "SOUNDS", "itemNameHeader" to "Sounds"))
        AppTestSupport.settle()
        // The categories page lists the two categories in this order.
        assertEquals(listOf(R.string.data_music, R.string.data_prank_music).map(activity::getString), rows(activity).map { name(it) })

        row(activity, R.string.data_music).performClick()
        // The category tap navigates asynchronously; the wait ends once the top entry carries
        // contentName MUSIC.
        await { nav.currentBackStackEntry?.arguments?.getString("contentName") == "MUSIC" }
        AppTestSupport.settle()

        // ChooseToInnerMusicAction: the list again, over the categories page, now with the category's sounds.
        assertEquals(R.id.contentChooseFragment, nav.currentDestination?.id)
        // The categories page stays underneath, so back from the inner list returns to it.
        assertEquals("SOUNDS", nav.previousBackStackEntry?.arguments?.getString("contentName"))
        val music = listOf(R.string.data_music_default, R.string.data_music_ringtone, R.string.data_music_8bit,
            R.string.data_music_bells, R.string.data_music_space, R.string.data_music_sound_on_the_device)
        assertEquals(music.map(activity::getString), rows(activity).map { name(it) })
    }

    @Test
    fun aRowReboundToAnItemWithoutIconHidesTheIcon() {
        // The adapter is built on its own with a no-op click handler, outside any fragment.
        val adapter = ContentChooseAdapter(object : ItemClickHandler { override fun invoke(item: SoundSetting) {} })
        // On a differ with no list yet, submitList sets the list at once without diffing, so the
        // binds below see both items.
        adapter.differ.submitList(listOf(SoundSetting(android.R.drawable.ic_media_play, name = "MUSIC_8BIT_0"),
            SoundSetting(name = "VIBRATION_SHORT")))
        // A bare FrameLayout is parent enough to inflate the row; viewType 0 is the only type used
        // here.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.icon_image_view).visibility)
        // The same holder is rebound, so this checks that binding sets GONE explicitly instead of
        // keeping the VISIBLE left by the first item.
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.icon_image_view).visibility)
    }

    /** Through the start as a user goes: accept the privacy policy, decline the sale offer. */
    private fun onGameScreen(): MainActivity {
        // A fresh install starts on the privacy policy, then the first sale offer.
        val activity = AppTestSupport.start().get()
        click(activity, R.id.button_accept)
        click(activity, R.id.btn_no)
        assertEquals(R.id.gameFragment, AppTestSupport.nav(activity).currentDestination?.id)
        return activity
    }

    /** Lets the app's work (main looper and its real background threads) run until [done], at most 10 s. */
    private fun await(done: () -> Boolean) {
        // Returns silently when done never becomes true; the caller's following assertion is what
        // fails.
        repeat(100) { if (done()) return else AppTestSupport.settle(2) }
    }

    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        AppTestSupport.settle()
    }

    private fun rows(activity: MainActivity): List<View> {
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Only the RecyclerView's attached children are visited; rows scrolled off screen are not
        // in the list.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun name(row: View) = row.findViewById<TextView>(R.id.item_name_text_view).text.toString()

    /**
     * single throws if no row, or more than one, carries the title.
     */
    private fun row(activity: MainActivity, title: Int) = rows(activity).single { name(it) == activity.getString(title) }

    /** The status icon's resource, null when hidden. */
    private fun status(row: View): Int? = row.findViewById<ImageView>(R.id.status_image_view)
        .takeIf { it.visibility == View.VISIBLE }?.let { shadowOf(it.drawable).createdFromResId }

    /**
     * first() takes the flow's current stored set and returns.
     */
    private fun chosenMusic(activity: MainActivity): Set<String> = runBlocking {
        (activity.application as App).component.contentStoreProvider.get().musicSetFlow().first()
    }

    /** Sounds unlocked by a reward (HomeViewModel.playSound counts them). */
    private fun soundsCount(activity: MainActivity): Int =
        (activity.application as App).component.usageCounterProvider.get().preferences.sharedPreferences
            .getInt("CURRENT_SOUNDS_COUNT", 0)
}
