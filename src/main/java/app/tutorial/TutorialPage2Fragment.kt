/*
 * Shows the sensitivity step of the tutorial: a seek bar kept in step with the shared
 * SettingsViewModel, and a page that reacts to a local broadcast. While the page is resumed it
 * listens for one broadcast action. Each delivery launches SettingsLoadCoroutine, which emits a
 * TutorialEvent on TutorialEventBus for TutorialCoroutine to pass to the main tutorial fragment.
 * Settings updates go to SettingsProgressFunction, which copies the sensitivity into the seek bar,
 * and SeekBarChangeListener is attached to the bar. A 4-second animation that does not change
 * scale, and waitForDelayCoroutine, both end by calling AnimationEndListener with the argument 1.
 */
package app.tutorial

import android.content.BroadcastReceiver
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import d9.Page2Binding
import find.my.phone.by.clapping.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.listeners.AnimationEndListener
import app.listeners.BaseBindingFragment
import app.listeners.SeekBarChangeListener
import app.settings.SettingsViewModel

/**
 * Вкладка туториала с настройкой чувствительности.
 */
class TutorialPage2Fragment : BaseBindingFragment<Page2Binding>() {

    // Вьюмодель настроек, общая с активностью
    val settingsViewModel: SettingsViewModel by activityViewModels()

    /** The view model as a Lazy, the form the seek bar listener reads. */
    val settingsViewModelLazy: Lazy<SettingsViewModel> = lazy { settingsViewModel }

    /** A clap was heard (the service's tutorial broadcast): the tutorial goes on. */
    val tutorialReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The emit runs in the fragment's lifecycleScope, so a pending emit is cancelled if
            // the fragment is destroyed.
            lifecycleScope.launch { SettingsLoadCoroutine().run() }
        }
    }

    /** After the sensitivity was set, the hand shows the bar again a little later. */
    suspend fun waitForDelayCoroutine() {
        // Same 4000 ms as the animation duration below, so this gives the same wait before the
        // listener runs.
        delay(4000)
        // The listener is called directly with a null animation, so its onAnimationEnd must accept
        // null.
        AnimationEndListener(this, 1).onAnimationEnd(null)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so broadcasts are delivered only while the page
        // is resumed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(tutorialReceiver)
    }

    override fun onResume() {
        super.onResume()
        // A new IntentFilter is built on each resume; registering the receiver again is valid
        // because the preceding pause unregistered it.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            tutorialReceiver,
            IntentFilter().apply {
                addAction("ru.appache.findphonebywhistle.tutor_whistle")
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The update flow is gated by the fragment's STARTED state and collected in the view
        // lifecycle scope, so collection stops when the view is destroyed.
        super.onViewCreated(view, savedInstanceState)

        // Установка наблюдателя на состояние настроек, используется для ползунка
        settingsViewModel.update.flowWithLifecycle(
            lifecycle, Lifecycle.State.STARTED
        ).onEach(SettingsProgressFunction(this)).launchIn(
            viewLifecycleOwner.lifecycleScope
        )

        // Слушатель изменения ползунка чувствительности
        binding?.seekBar?.setOnSeekBarChangeListener(SeekBarChangeListener(this, 2))

        // Анимация без изменения масштаба, по окончании которой срабатывает слушатель
        val animation = ScaleAnimation(1f, 1f, 1f, 1f)
        // Scaling from 1 to 1 on both axes leaves the view unchanged, so the animation serves only
        // as a 4000 ms timer for its end listener.
        animation.duration = 4000
        animation.setAnimationListener(
            AnimationEndListener(this, 1)
        )
        // If the binding is null, no animation starts and its listener never runs.
        binding?.layoutSens?.startAnimation(animation)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): androidx.viewbinding.ViewBinding {
        val view = inflater.inflate(R.layout.fragment_tutorial_main_page2, container, false)

        // Six views are looked up, but only hand, phone, layoutSens and seekBar go into
        // Page2Binding; big_dot and seek_layout must still exist for inflation to succeed.
        val bigDot = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.big_dot)
        val hand = ViewBindings.findChildViewById<ImageView>(view, R.id.hand)
        val phone = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_phone)
        val layoutSens = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_sens)
        val seekBar = ViewBindings.findChildViewById<SeekBar>(view, R.id.seek_bar_sens)
        val seekLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.seek_layout)

        if (bigDot != null && hand != null && phone != null && layoutSens != null && seekBar != null && seekLayout != null) {

            // Arguments are positional, so they must follow Page2Binding's parameter order.
            return Page2Binding(
                view as ConstraintLayout,
                hand,
                phone,
                layoutSens,
                seekBar
            )
        } else {
            val missingId: Int =
                when {
                    // The views are checked in lookup order, so the earliest missing one is named;
                    // if hand and seek_layout are both absent, hand is reported.
                    bigDot == null -> R.id.big_dot
                    hand == null -> R.id.hand
                    phone == null -> R.id.icon_phone
                    layoutSens == null -> R.id.layout_sens
                    seekBar == null -> R.id.seek_bar_sens
                    else -> R.id.seek_layout
                }
            // getResourceName gives the full package:type/entry name, so the message names the
            // missing view.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
