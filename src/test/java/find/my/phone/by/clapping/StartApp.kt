/*
 * Boots the app once and dumps what its first screen shows, with no assertions: the test fails
 * only if startup throws or the picture cannot be written. It moves wall-clock and looper time
 * forward together, then reads the NavHostFragment's current destination. It then walks the view
 * tree printing each shown text and renders the decor view into an ARGB bitmap. Native graphics
 * mode makes that bitmap hold real drawn pixels.
 */
package find.my.phone.by.clapping

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import find.my.phone.by.clapping.view.activity.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The host's part of a start, and no more: Robolectric creates the Application named in the manifest and
 * MainActivity as Android would, lets the first screens settle, prints where the app stands and what it
 * shows, and saves a picture of the window as target/start.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Background work (DataStore, billing) runs on real threads: give it real time as the clock moves.
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment
        println("destination: " + host.navController.currentDestination?.displayName)
        val root = activity.window.decorView
        printTexts(root)
        // createBitmap throws if the window was never laid out and its width or height is 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // outputStream throws if the target directory does not exist; use closes the stream even
        // when compress fails.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: target/start.png")
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("text: " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
