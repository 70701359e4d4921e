/*
 * Holds the main activity's views: the ad container, the back and no-ads buttons, the bottom
 * navigation, the title and the toolbar. The constructor takes views already found and does no
 * lookup; getRoot returns the given root.
 */
package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView

/** View binding of activity_main. */
class MainBinding(
    private val rootView: ConstraintLayout,
    val adViewContainer: FrameLayout,
    val buttonBack: ImageView,
    val buttonNoAds: ImageView,
    val navView: BottomNavigationView,
    val textTitle: AppCompatTextView,
    val toolbar: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
