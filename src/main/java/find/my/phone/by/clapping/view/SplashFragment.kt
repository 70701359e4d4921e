/*
 * Inflates the splash layout, checks that both of its required children exist before wrapping the
 * root in SplashBinding, and once the view is created sets the analytics screen name to the splash
 * screen.
 */
package find.my.phone.by.clapping.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.listeners.BaseBindingFragment
import databinding.SplashBinding
import find.my.phone.by.clapping.R
import app.analytics.FirebaseEventTracker

class SplashFragment : BaseBindingFragment<SplashBinding>() {

    /**
     * Checks image_view, then progress_bar. The first one absent becomes missingId, so a layout
     * without progress_bar fails with a message naming progress_bar. Only the root is passed to
     * SplashBinding.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        // Id of the first required child that is missing, used for the error message
        var missingId = R.id.image_view
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.image_view) != null) {
            missingId = R.id.progress_bar
            if (ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar) != null) {
                return SplashBinding(view as ConstraintLayout)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The screen name is set after the base class's setup, so later events that read
     * tracker.screenName carry "Splash".
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (analytics as FirebaseEventTracker).screenName = "Splash"
    }
}
