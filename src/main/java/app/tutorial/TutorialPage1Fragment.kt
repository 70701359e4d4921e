/*
 * Holds three tutorial rows, each with a switch, and keeps a countdown tied to the fragment's
 * lifecycle. On every resume the previous TutorialTimer is cancelled and a new one is started. On
 * pause the timer is stopped, pageState returns to 0 and all three switches are unchecked, so the
 * page shows fresh each time. The view binding is assembled by hand from nine child views, and
 * inflation throws if any of them is missing from the layout.
 */
package app.tutorial

import android.os.CountDownTimer
import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import d9.Page1Binding
import find.my.phone.by.clapping.R
import app.listeners.BaseBindingFragment

/**
 * Вкладка туториала с тремя переключателями: двойной хлопок, фонарик и вибрация.
 */
class TutorialPage1Fragment : BaseBindingFragment<Page1Binding>() {

    /**
     * Kept so that onPause, onResume and onDestroyView can cancel the running countdown.
     */
    var timer: CountDownTimer? = null
    /**
     * Reset to 0 on pause; this class writes no other value.
     */
    var pageState = 0

    override fun onDestroyView() {
        // Stops further callbacks and releases the timer, which was built around this fragment,
        // before the view is destroyed.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    /**
     * Останавливает таймер, сбрасывает состояние и выключает все переключатели.
     */
    override fun onPause() {
        super.onPause()
        // Only IndexOutOfBoundsException is caught; any other failure propagates out of onPause.
        try {
            timer?.cancel()
            pageState = 0
            // Unchecking a switch that was on notifies any OnCheckedChangeListener set on it, once
            // for each switch whose state changes.
            binding?.switchDoubleClap?.isChecked = false
            binding?.switchFlashlight?.isChecked = false
            binding?.switchVibration?.isChecked = false

        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * Перезапускает таймер вкладки.
     */
    override fun onResume() {
        super.onResume()
        // The previous countdown is cancelled so that only the newly started one runs; start()
        // returns that timer for storage.
        timer?.cancel()
        timer = TutorialTimer(this).start()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): androidx.viewbinding.ViewBinding {
        val view = inflater.inflate(R.layout.fragment_tutorial_main_page1, container, false)

        // Each lookup searches the inflated tree by id and yields null if the layout lacks that
        // view.
        val buttonDoubleClap = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.button_double_clap)
        val buttonFlashlight = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.button_flashlight)
        val buttonVibration = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.button_vibration)
        val switchDoubleClap = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_double_clap)
        val switchFlashlight = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_flashlight)
        // The three scope views are typed as plain View, so any view class in the layout satisfies
        // them.
        val switchScopeDoubleClap = ViewBindings.findChildViewById<View>(view, R.id.switch_scope_double_clap)
        val switchScopeFlashlight = ViewBindings.findChildViewById<View>(view, R.id.switch_scope_flashlight)
        val switchScopeVibration = ViewBindings.findChildViewById<View>(view, R.id.switch_scope_vibration)
        val switchVibration = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_vibration)

        // All nine views must exist; a single absent view is enough to abort with an exception
        // rather than return a partial binding.
        if (buttonDoubleClap != null && buttonFlashlight != null && buttonVibration != null && switchDoubleClap != null
            && switchFlashlight != null && switchScopeDoubleClap != null && switchScopeFlashlight != null && switchScopeVibration != null
            && switchVibration != null
        ) {

            // Arguments are positional in Page1Binding's order, so swapping two of the same type,
            // such as the three switches, would still compile but would bind the wrong views.
            return Page1Binding(
                view as ConstraintLayout,
                buttonDoubleClap,
                buttonFlashlight,
                buttonVibration,
                switchDoubleClap,
                switchFlashlight,
                switchScopeDoubleClap,
                switchScopeFlashlight,
                switchScopeVibration,
                switchVibration
            )
        } else {
            val missingId: Int =
                when {
                    buttonDoubleClap == null -> {
                        R.id.button_double_clap
                    }
                    buttonFlashlight == null -> {
                        R.id.button_flashlight
                    }
                    buttonVibration == null -> {
                        R.id.button_vibration
                    }
                    switchDoubleClap == null -> {
                        R.id.switch_double_clap
                    }
                    switchFlashlight == null -> {
                        R.id.switch_flashlight
                    }
                    switchScopeDoubleClap == null -> {
                        R.id.switch_scope_double_clap
                    }
                    switchScopeFlashlight == null -> {
                        R.id.switch_scope_flashlight
                    }
                    switchScopeVibration == null -> {
                        R.id.switch_scope_vibration
                    }
                    else -> {
                        // Reached only when all eight checks above passed, which leaves
                        // switchVibration as the null view.
                        R.id.switch_vibration
                    }
                }
            // getResourceName gives the full package:type/entry name for the message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
