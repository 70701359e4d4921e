/*
 * Test helpers that launch MainActivity through Robolectric, advance the main looper while real
 * background threads catch up, and find the navigation controller of the main container.
 */
package find.my.phone.by.clapping

import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import find.my.phone.by.clapping.view.activity.MainActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app as Android would and lets its work settle; shared by the tests. */
object AppTestSupport {
    /** Background work (DataStore, billing) runs on real threads: give it real time as the clock moves. */
    fun settle(steps: Int = 20) {
        repeat(steps) {
            // A real sleep lets off-main threads finish their work before the paused main looper's
            // clock jumps 500 ms; the default 20 steps cover 10 s of looper time.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
    }

    fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }

    fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).navController
}
