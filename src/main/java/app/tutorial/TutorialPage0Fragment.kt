/*
 * Shows one tutorial button and its label in an on or an off look, taking the background and text
 * colour from theme attributes. Each resume cancels any running timer and starts a new
 * TutorialTimer built around this fragment. Each pause cancels that timer, resets pageState to 0
 * and restores the off look, so the page comes back off. The binding is put together by hand in
 * inflateBinding, which throws when a required view is missing from the layout.
 */
package app.tutorial

import android.os.CountDownTimer
import androidx.viewbinding.ViewBindings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import d9.Page0Binding
import find.my.phone.by.clapping.R
import app.listeners.BaseBindingFragment

/**
 * Вкладка туториала с кнопкой включения поиска.
 */
class TutorialPage0Fragment : BaseBindingFragment<Page0Binding>() {

    /**
     * Kept so that onResume, onPause and onDestroyView can cancel the countdown that was started
     * for this fragment.
     */
    var timer: CountDownTimer? = null
    var pageState: Int = 0

    /**
     * Переводит кнопку в активное состояние.
     */
    fun applyOnState() {
        // pageState is set to 2 here and back to 0 on pause; this class writes no other value.
        pageState = 2
        binding?.button?.isPressed = true
        binding?.button?.apply {
            val typedValue = TypedValue()
            // The theme attribute is resolved with references followed, and its resourceId is used
            // as the background drawable.
            context.theme
                .resolveAttribute(R.attr.bgMainButtonOn, typedValue, true)
            setBackgroundResource(typedValue.resourceId)
        }

        binding?.text?.apply {
            val typedValue = TypedValue()
            // The attribute yields a colour resource id, which ContextCompat turns into a colour
            // int for the current theme.
            context?.theme?.resolveAttribute(R.attr.primaryTextColor, typedValue, true)
            setTextColor(androidx.core.content.ContextCompat.getColor(context, typedValue.resourceId))
        }

        binding?.text?.setText(R.string.search_on)

        binding?.button?.isPressed = false
    }

    /**
     * Переводит кнопку в неактивное состояние.
     */
    fun applyOffState() {
        binding?.button?.apply {
            val typedValue = TypedValue()
            context.theme
                .resolveAttribute(R.attr.bgMainButtonOff, typedValue, true)
            setBackgroundResource(typedValue.resourceId)
        }

        binding?.text?.apply {
            val typedValue = TypedValue()
            context?.theme?.resolveAttribute(R.attr.disableTextColor, typedValue, true)
            setTextColor(androidx.core.content.ContextCompat.getColor(context, typedValue.resourceId))
        }

        binding?.text?.setText(R.string.search_off)
    }

    override fun onDestroyView() {
        // Cancelling stops further countdown callbacks, and clearing the field drops the timer,
        // which was built around this fragment.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    /**
     * Останавливает таймер, сбрасывает состояние и возвращает кнопку в неактивное состояние.
     */
    override fun onPause() {
        super.onPause()
        // Only IndexOutOfBoundsException is caught and printed; any other exception from these
        // steps still propagates out of onPause.
        try {
            timer?.cancel()
            pageState = 0
            applyOffState()
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * Перезапускает таймер вкладки.
     */
    override fun onResume() {
        super.onResume()
        // The previous countdown is cancelled first so that only the newly started one runs;
        // start() returns that same timer, which is stored.
        timer?.cancel()
        timer = TutorialTimer(this).start()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): androidx.viewbinding.ViewBinding {
        val view = inflater.inflate(R.layout.fragment_tutorial_main_page0, container, false)

        val buttonOnService = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.button_service)
        val textOnService = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_service)

        // Both views must be found; if either is missing the method throws instead of returning a
        // partial binding.
        if (buttonOnService != null && textOnService != null) {

            return Page0Binding(
                view as ConstraintLayout,
                buttonOnService,
                textOnService
            )
        } else {
            // When both views are missing, button_service is reported because it is checked first.
            val missingId: Int =
                if (buttonOnService == null) {
                    R.id.button_service
                } else {
                    R.id.text_service
                }
            // getResourceName gives the full package:type/entry name, so the message names the
            // view that is missing.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
