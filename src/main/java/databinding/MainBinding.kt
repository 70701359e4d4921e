package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * View binding of activity_main. The activity's code reaches some views under a second name:
 * the bottom bar is also bottomNav/adContainer, the "no ads" button adView, the toolbar infoPanel,
 * its title infoMessage and its back button infoIcon.
 */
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

    val bottomNav: BottomNavigationView get() = navView
    val adContainer: BottomNavigationView get() = navView
    val adView: ImageView get() = buttonNoAds
    val infoPanel: ConstraintLayout get() = toolbar
    val infoMessage: AppCompatTextView get() = textTitle
    val infoIcon: ImageView get() = buttonBack
}
