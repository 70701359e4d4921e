/*
 * Shows a tutorial screen. Its binding requires a next button and four images. When the view is
 * created, the activity's extra content is hidden, each of the four images starts the
 * tutor_safe_melody animation, and the next button pops the back stack.
 */
package find.my.phone.by.clapping.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.navigation.fragment.findNavController
import d9.TutorialSafeBinding
import find.my.phone.by.clapping.R
import m9.AnimationEndListener
import app.listeners.BaseBindingFragment
import w0.ViewAnimationHolder
import app.event.HideExtraContent
import androidx.viewbinding.ViewBindings

class InfoPSMFragment : BaseBindingFragment<TutorialSafeBinding>() {
    // Each required child is looked up in turn; the last id tried names the missing view.
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_tutorial_safe, group, false)
        var id = R.id.btn_next
        val btnNext = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.btn_next)
        if (btnNext != null) {
            id = R.id.clamp1
            val clamp1 = ViewBindings.findChildViewById<ImageView>(view, R.id.clamp1)
            if (clamp1 != null) {
                id = R.id.clamp2
                val clamp2 = ViewBindings.findChildViewById<ImageView>(view, R.id.clamp2)
                if (clamp2 != null) {
                    id = R.id.phone1
                    val phone1 = ViewBindings.findChildViewById<ImageView>(view, R.id.phone1)
                    if (phone1 != null) {
                        id = R.id.phone2
                        val phone2 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.phone2)
                        if (phone2 != null) {
                            // The root is cast to ConstraintLayout, so a layout with any other
                            // root fails with ClassCastException. A missing child instead throws
                            // the NullPointerException below, named by the last id set.
                            return TutorialSafeBinding(view as ConstraintLayout, btnNext, clamp1, clamp2, phone1, phone2)
                        }
                    }
                }
            }
        }

        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each call loads a new Animation, so the four views never share one instance or listener.
     * What happens when an animation ends is handed to AnimationEndListener through a
     * ViewAnimationHolder built from this fragment and the view.
     */
    fun startMelodyAnimation(view: ImageView) {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.tutor_safe_melody)
        val holder = ViewAnimationHolder(1, this, view)
        animation.setAnimationListener(AnimationEndListener(1, holder))
        view.startAnimation(animation)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Unlike GameFragment, which shows extra content on attach, this screen hides it before
        // its animations start.
        activityViewModel.extraUi.value = HideExtraContent.instance

        binding?.clamp1?.let { startMelodyAnimation(it) }
        binding?.clamp2?.let { startMelodyAnimation(it) }
        binding?.phone1?.let { startMelodyAnimation(it) }
        binding?.phone2?.let { startMelodyAnimation(it) }

        // Returns to the previous destination rather than navigating to a new one.
        binding?.btnNext?.setOnClickListener { findNavController().popBackStack() }
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}
