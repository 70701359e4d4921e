package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_splash (its image and progress bar are only checked, not kept). */
class SplashBinding(private val rootView: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
