/*
 * Settings screen that binds the feature toggles (vibration, flashlight, double clap, safe energy,
 * theme), a collapsible sound section and a music-volume slider to shared view models.
 * onViewCreated wires every listener, then the settings uiState flow pushes saved values into the
 * switches and the premium flow shows or hides the lock icons. The click handlers later read those
 * lock icons as their premium gate, so a visible lock sends the user to the paywall instead of
 * changing a setting. Each toggle has a button and a switch that share one handler, and a
 * fromClick flag tells the handler whether it must flip the switch itself.
 */
package find.my.phone.by.clapping.view

import app.ads.AdController
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import app.analytics.FirebaseEventTracker
import d9.SettingsBinding
import find.my.phone.by.clapping.R
import g9.MainFragmentAction
import h5.requestFlashlight
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.prefs.ThemePreferences
import app.listeners.BaseBindingFragment
import app.settings.MainViewModel
import app.settings.SettingsViewModel
import app.event.ChangeTheme
import app.event.ScreenNameEvent
import app.event.SettingsToInfoPSMScreen
import find.my.phone.by.clapping.view.activity.MainActivity
import sound.DefaultSoundPlayer

class SettingsFragment : BaseBindingFragment<SettingsBinding>() {

    /**
     * Scoped to the activity and built with the activity's default factory, so other fragments of
     * the same activity get this same instance.
     */
    val settingsViewModel: SettingsViewModel by activityViewModels {
        requireActivity().defaultViewModelProviderFactory
    }

    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Set in onViewCreated and cleared in onDestroyView, so the seek bar listener's null-safe
     * calls do nothing while no view exists.
     */
    var audioManager: AudioManager? = null
    /** Written from the settings state by the render function. */
    var cameraPermissionRequested = false
    /** The app's sound player (the activity's). */
    val sound: DefaultSoundPlayer
        get() = (requireActivity() as MainActivity).sound
    @JvmField var adHelper: AdController? = null
    /**
     * Held only in this field and not saved to the bundle, so the sound section starts collapsed
     * on each new fragment instance.
     */
    private var panelsExpanded = false
    /**
     * Passed into requestFlashlight and set to true by one of its callbacks, so later calls on
     * this fragment instance receive true.
     */
    private var flashlightPermission = false

    override fun inflateBinding(inflater: LayoutInflater, c: ViewGroup?): SettingsBinding = SettingsBinding.inflate(inflater, c, false)

    override fun onViewCreated(v: View, b: Bundle?) {
        super.onViewCreated(v, b)
        audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        binding?.textAppVersion?.text = getString(R.string.settings_version).plus(" 6.9.7")

        binding?.panelChooseMusic?.setOnClickListener { findNavController().navigate(R.id.action_settingsFragment_to_chooseMusicFragment) }
        binding?.panelChoosePrank?.setOnClickListener { findNavController().navigate(R.id.action_settingsFragment_to_choosePrankFragment) }
        // The button passes true because it does not flip the switch itself; the switch passes
        // false because its own click has already flipped isChecked before the listener runs.
        binding?.buttonVibration?.setOnClickListener { onVibrationClick(true) }
        binding?.switchVibration?.setOnClickListener { onVibrationClick(false) }
        binding?.panelChooseVibration?.setOnClickListener { findNavController().navigate(R.id.action_settingsFragment_to_chooseVibrationFragment) }
        binding?.buttonFlashlight?.setOnClickListener { onFlashlightClick(true) }
        binding?.switchFlashlight?.setOnClickListener { onFlashlightClick(false) }
        binding?.buttonDoubleClap?.setOnClickListener { onDoubleClapClick(true) }
        binding?.switchDoubleClap?.setOnClickListener { onDoubleClapClick(false) }
        // Also runs when uiState sets isChecked in code, so the highlight follows the stored value
        // as well as user taps.
        binding?.switchDoubleClap?.setOnCheckedChangeListener { _, isChecked -> binding?.switchScopeDoubleClap?.isActivated = isChecked }
        binding?.panelChooseFlashlight?.setOnClickListener { findNavController().navigate(R.id.action_settingsFragment_to_chooseFlashlightFragment) }
        binding?.buttonSafeEnergy?.setOnClickListener { onSafeEnergyClick(true) }
        binding?.switchSafeEnergy?.setOnClickListener { onSafeEnergyClick(false) }
        binding?.switchSafeEnergy?.setOnCheckedChangeListener { _, isChecked -> binding?.switchScopeSafeEnergy?.isActivated = isChecked }
        binding?.buttonTheme?.setOnClickListener { toggleTheme() }
        binding?.switchTheme?.setOnClickListener { toggleTheme() }
        binding?.buttonRate?.setOnClickListener { findNavController().navigate(R.id.action_settingsFragment_to_rateFragment) }
        binding?.buttonMoreGames?.setOnClickListener { findNavController().navigate(R.id.action_settingsFragment_to_moreGamesFragment) }
        binding?.textPrivacyPolicy?.setOnClickListener { findNavController().navigate(R.id.action_settingsFragment_to_privacyPolicyFragment) }
        binding?.buttonMusic?.setOnClickListener { panelsExpanded = !panelsExpanded; updatePanels() }
        // Applies the initial collapsed state with the arrow at 0 degrees.
        updatePanels()
        binding?.seekBarVolume?.apply {
            setOnSeekBarChangeListener(seekBarListener)
            keyProgressIncrement = 1
            // max is set before progress so the current volume falls inside the slider's range;
            // with a stream maximum of 15 the slider has positions 0 to 15, one per volume step.
            audioManager?.let { max = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC); progress = it.getStreamVolume(AudioManager.STREAM_MUSIC) }
        }
        // A progress set in code reaches onProgressChanged with fromUser false, so a volume change
        // from elsewhere does not write the stream volume back.
        mainViewModel.volume.observe(viewLifecycleOwner) { volume -> binding?.seekBarVolume?.progress = volume }
        // Setting isChecked in code fires the checked-change listeners but not the click
        // listeners, so restoring saved state never calls the toggle handlers.
        settingsViewModel.uiState.flowWithLifecycle(lifecycle).onEach { state ->
            binding?.apply { switchFlashlight.isChecked = state.isFlashlightEnabled; switchDoubleClap.isChecked = state.isDoubleClapEnabled; switchVibration.isChecked = state.isVibrationEnabled; switchSafeEnergy.isChecked = state.isSafeEnergyEnabled }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        paywallNavigator.premiumState.flowWithLifecycle(lifecycle).onEach { isPremium ->
            binding?.apply {
                // Lock icon visibility is the gate that the flashlight, vibration and theme
                // handlers check.
                val lockVisibility = if (isPremium) View.GONE else View.VISIBLE
                iconLockFlashlight.visibility = lockVisibility; iconLockVibration.visibility = lockVisibility; iconLockTheme.visibility = lockVisibility
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
    fun updatePanels() {
        binding?.let {
            // Animates the panel visibility changes and the arrow rotation that follow.
            TransitionManager.beginDelayedTransition(it.root, null)
            it.panelChooseMusic.visibility = if (panelsExpanded) View.VISIBLE else View.GONE
            it.panelChoosePrank.visibility = if (panelsExpanded) View.VISIBLE else View.GONE
            it.panelVolume.visibility = if (panelsExpanded) View.VISIBLE else View.GONE
            it.soundArrow.rotation = if (panelsExpanded) 180f else 0f
        }
    }
    /**
     * The condition in the block below is true when the switch will end up on. Example: the button
     * is tapped while the switch is off, so fromClick is true and isChecked is false, and
     * onDoubleClapEnabled runs before applyDoubleClap turns the switch on.
     */
    fun onDoubleClapClick(fromClick: Boolean) {
        AdController.actionCount++
        binding?.let {
            val switchView = it.switchDoubleClap
            // Double clap is being switched on
            if (switchView.isChecked && !fromClick || !switchView.isChecked && fromClick) {
                // Runs in the fragment's lifecycleScope, so the job is cancelled if the fragment
                // is destroyed first.
                lifecycleScope.launch { sharedViewModel.onDoubleClapEnabled() }
            }
        }
        applyDoubleClap(fromClick)
    }
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        // Only user drags write the music stream volume. Flags of 0 request no system volume UI.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { if (fromUser) audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0) }
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }
    /**
     * Flips the switch only on the button path, then saves whatever state the switch ends up in.
     */
    fun applyDoubleClap(fromClick: Boolean) { binding?.let { val switchView = it.switchDoubleClap; if (fromClick) switchView.isChecked = !switchView.isChecked; settingsViewModel.setDoubleClapEnabled(switchView.isChecked) } }
    fun toggleTheme() {
        binding?.let {
            // While locked, the theme is left unchanged and only the paywall opens.
            if (it.iconLockTheme.visibility == View.VISIBLE) {
                showPaywall("THEMES", "THEMES")
            } else {
                val viewModel = sharedViewModel
                val tracker = viewModel.analytics as FirebaseEventTracker
                // The value returned by increment is logged as the event's count.
                val count = tracker.dataStore.increment("COUNT_BTN_THEMES")
                tracker.logEvent("btn_themes", mapOf("count" to count, "screen_name" to "Settings"))
                val themePreferences = viewModel.themePreferences as ThemePreferences
                // Any stored value other than DarkTheme, including a missing one, switches to
                // DarkTheme.
                val newTheme = if (themePreferences.getThemePreference() == R.style.DarkTheme) R.style.LightTheme else R.style.DarkTheme
                // apply() writes asynchronously. The ChangeTheme event is then posted through
                // adResult for another part of the app to handle.
                themePreferences.prefs.edit().putInt("THEME_PREFERENCES", newTheme).apply()
                viewModel.adResult.value = ChangeTheme.instance
            }
        }
    }
    /**
     * Unlike the other toggles, safe energy has no lock check and is always toggled and logged.
     */
    fun onSafeEnergyClick(fromClick: Boolean) {
        AdController.actionCount++
        binding?.let { if (fromClick) it.switchSafeEnergy.isChecked = !it.switchSafeEnergy.isChecked }
        applySafeEnergy()
        val tracker = analytics as FirebaseEventTracker
        val count = tracker.dataStore.increment("COUNT_BTN_TOGGLE_ENERGY")
        tracker.logEvent("btn_toggle_energy", mapOf("count" to count, "screen_name" to "Settings"))
    }
    /**
     * Only switching safe energy off posts the SettingsToInfoPSMScreen event. Switching it on just
     * saves the setting.
     */
    fun applySafeEnergy() { binding?.let { settingsViewModel.setSafeEnergyEnabled(it.switchSafeEnergy.isChecked); if (!it.switchSafeEnergy.isChecked) { sharedViewModel.adResult.value = SettingsToInfoPSMScreen.instance } } }
    fun showPaywall(nameUi: String, nameBi: String) { paywallNavigator.navigate(MainFragmentAction.MainScreenToPaywall(nameUi = nameUi, nameBi = nameBi)) }
    fun onFlashlightClick(fromClick: Boolean) {
        AdController.actionCount++
        binding?.let {
            if (it.iconLockFlashlight.visibility == View.VISIBLE) {
                // Needed on the switch path, where the tap has already turned the switch on before
                // this handler runs.
                binding?.switchFlashlight?.isChecked = false
                showPaywall("FLASHLIGHT", "FLASHLIGHT")
            } else {
                val activity = requireActivity()
                // The switch is flipped and the setting saved only inside the last lambda, so
                // nothing changes unless requestFlashlight calls it.
                requestFlashlight(
                    activity,
                    flashlightPermission,
                    analytics::logFlashlightPermission,
                    { flashlightPermission = true },
                    { binding?.switchFlashlight?.let { switchView -> if (fromClick) switchView.isChecked = !switchView.isChecked; settingsViewModel.setFlashlightEnabled(switchView.isChecked) } }
                )
            }
        }
    }
    fun onVibrationClick(fromClick: Boolean) {
        AdController.actionCount++
        binding?.let {
            if (it.iconLockVibration.visibility == View.VISIBLE) {
                // Same reset as for the flashlight, so a locked switch never stays on.
                binding?.switchVibration?.isChecked = false
                showPaywall("VIBRATION", "VIBRATION")
            } else {
                binding?.let { current ->
                    val switchView = current.switchVibration
                    if (fromClick) switchView.isChecked = !switchView.isChecked
                    TransitionManager.beginDelayedTransition(current.root, null)
                    // The vibration choice panel is shown, with animation, only while vibration is
                    // enabled.
                    current.panelChooseVibration.visibility = if (!switchView.isChecked) View.GONE else View.VISIBLE
                    settingsViewModel.setVibrationEnabled(switchView.isChecked)
                }
                (analytics as FirebaseEventTracker).trackVibrationButton("Settings")
            }
        }
    }
    /**
     * Every return to this screen sets the tracked screen name and toolbar title and asks the
     * settings view model to refresh.
     */
    override fun onResume() { super.onResume(); (analytics as FirebaseEventTracker).screenName = "Settings"; sharedViewModel.toolbarTitle.value = ScreenNameEvent(getString(R.string.settings)); settingsViewModel.startRefresh() }
    /**
     * Cleared before super so the seek bar listener finds no manager once the view is gone.
     */
    override fun onDestroyView() { audioManager = null; super.onDestroyView() }
}
