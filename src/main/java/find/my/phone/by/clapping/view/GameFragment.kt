/*
 * Runs the app's main screen. Its view binding throws if any required child is missing. It renders
 * the state and one-off events of the activity-scoped SettingsViewModel, and turns taps on
 * switches and row buttons into settings updates launched on the view model's scope. Each toggle
 * handler takes fromButton: when false, the tap is counted in AdController.actionCount and the
 * switch's own state is used; when true, the code changes the switch itself or takes another path.
 * Flashlight and vibration are gated by lock icons, where a visible lock unchecks the switch and
 * opens the paywall instead. onViewCreated must run before any input, since it starts the view
 * model's background jobs and wires every listener.
 */
package find.my.phone.by.clapping.view

import app.ads.AdController
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.analytics.FirebaseEventTracker
import d9.GameBinding
import find.my.phone.by.clapping.R
import g9.LockedFeatureRequest
import h5.PermissionDialogs
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import m9.OpenSettingsListener
import m9.RequestPermissionListener
import app.listeners.BaseBindingFragment
import app.listeners.CheckedChangeListener
import app.listeners.doubleClapChangeBlock
import app.listeners.FlashlightToggleAction
import app.listeners.FragmentActionLambda
import app.listeners.FragmentCallbackAdapter
import app.listeners.GameFragmentClickListener
import app.listeners.RenderFunctionAdapter
import app.listeners.SeekBarChangeListener
import app.settings.LoadInitialStateBlock
import app.settings.RefreshLoopBlock
import app.settings.SaveSettingsBlock
import app.settings.SettingsViewModel
import app.settings.SyncSettingsBlock
import app.settings.UpdateDoubleClapBlock
import app.settings.UpdateVibrationBlock
import app.event.ScreenNameEvent
import app.event.ShowExtraContent
import androidx.viewbinding.ViewBindings

/**
 * binding is nullable outside the view's lifetime, so every handler reads it through a safe call
 * or returns early when it is null.
 */
class GameFragment : BaseBindingFragment<GameBinding>() {

    /**
     * Obtained with activityViewModels, so the instance, its state and its jobs belong to the
     * hosting activity and outlive this fragment's view.
     */
    val settingsViewModel: SettingsViewModel by activityViewModels()

    /** The service is on (the settings state): the service button's tap then stops it. */
    var isSearchOn: Boolean = true

    /**
     * Read only by requestMicPermission. When no rationale is due and this is true, the dialog
     * opens settings through OpenSettingsListener instead of offering a new request.
     */
    var permissionPermanentlyDenied: Boolean = false

    /**
     * Passed to PermissionDialogs.requestCameraAccess in handleFlashlightLock as the only record
     * of an earlier camera request.
     */
    var flashlightPermissionRequested: Boolean = false

    /** Written from the settings state by the render function, like the flag above. */
    var cameraPermissionRequested: Boolean = false

    /** Reports the sensitivity change from the seek bar: GameScreenCoroutine's run. */
    @Suppress("UNCHECKED_CAST")
    suspend fun trackSensitivityChange() = kotlinx.coroutines.coroutineScope {
        (app.listeners.GameScreenCoroutine(this@GameFragment, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit).invoke(this)
    }

    /** The settings changed elsewhere (UpdateGameEvent): read them again. */
    fun updateGame() {
        // This is the same call onResume makes, so both an outside change and a return to the
        // screen re-read the settings.
        settingsViewModel.startRefresh()
    }

    // Each required child is looked up in turn; the last id tried names the missing view.
    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): ViewBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_game, group, false)
        var id = R.id.big_dot
        // big_dot, text_double_clap, text_flashlight and text_vibration are only checked for
        // presence and are not passed to GameBinding, so removing one from the layout still throws
        // here.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.big_dot) != null) {
            id = R.id.button_double_clap
            val buttonDoubleClap = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.button_double_clap)
            if (buttonDoubleClap != null) {
                id = R.id.button_flashlight
                val buttonFlashlight = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.button_flashlight)
                if (buttonFlashlight != null) {
                    id = R.id.button_service
                    val buttonService = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.button_service)
                    if (buttonService != null) {
                        id = R.id.button_vibration
                        val buttonVibration = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.button_vibration)
                        if (buttonVibration != null) {
                            id = R.id.hand
                            val hand = ViewBindings.findChildViewById<ImageView>(view, R.id.hand)
                            if (hand != null) {
                                id = R.id.icon_double_clap
                                val iconDoubleClap = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_double_clap)
                                if (iconDoubleClap != null) {
                                    id = R.id.icon_flashlight
                                    val iconFlashlight = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_flashlight)
                                    if (iconFlashlight != null) {
                                        id = R.id.icon_lock_flashlight
                                        val iconLockFlashlight = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_lock_flashlight)
                                        if (iconLockFlashlight != null) {
                                            id = R.id.icon_lock_vibration
                                            val iconLockVibration = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_lock_vibration)
                                            if (iconLockVibration != null) {
                                                id = R.id.icon_vibration
                                                val iconVibration = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_vibration)
                                                if (iconVibration != null) {
                                                    id = R.id.prank_btn
                                                    val prankBtn = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.prank_btn)
                                                    if (prankBtn != null) {
                                                        id = R.id.seek_bar_sens
                                                        val seekBarSens = ViewBindings.findChildViewById<SeekBar>(view, R.id.seek_bar_sens)
                                                        if (seekBarSens != null) {
                                                            id = R.id.seek_layout
                                                            val seekLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.seek_layout)
                                                            if (seekLayout != null) {
                                                                id = R.id.sound_btn
                                                                val soundBtn = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.sound_btn)
                                                                if (soundBtn != null) {
                                                                    id = R.id.switch_double_clap
                                                                    val switchDoubleClap = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_double_clap)
                                                                    if (switchDoubleClap != null) {
                                                                        id = R.id.switch_flashlight
                                                                        val switchFlashlight = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_flashlight)
                                                                        if (switchFlashlight != null) {
                                                                            id = R.id.switch_vibration
                                                                            val switchVibration = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_vibration)
                                                                            if (switchVibration != null) {
                                                                                id = R.id.text_double_clap
                                                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_double_clap) != null) {
                                                                                    id = R.id.text_flashlight
                                                                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_flashlight) != null) {
                                                                                        id = R.id.text_service
                                                                                        val textService = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_service)
                                                                                        if (textService != null) {
                                                                                            id = R.id.text_vibration
                                                                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_vibration) != null) {
                                                                                                // The root is cast to ConstraintLayout, so a layout
                                                                                                // with any other root type fails with
                                                                                                // ClassCastException rather than the
                                                                                                // NullPointerException below.
                                                                                                return GameBinding(
                                                                                                    view as ConstraintLayout,
                                                                                                    buttonDoubleClap,
                                                                                                    buttonFlashlight,
                                                                                                    buttonService,
                                                                                                    buttonVibration,
                                                                                                    hand,
                                                                                                    iconDoubleClap,
                                                                                                    iconFlashlight,
                                                                                                    iconLockFlashlight,
                                                                                                    iconLockVibration,
                                                                                                    iconVibration,
                                                                                                    prankBtn,
                                                                                                    seekBarSens,
                                                                                                    seekLayout,
                                                                                                    soundBtn,
                                                                                                    switchDoubleClap,
                                                                                                    switchFlashlight,
                                                                                                    switchVibration,
                                                                                                    textService
                                                                                                )
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup returned null. For example, if icon_vibration is
        // absent, id was set to R.id.icon_vibration just before that lookup and names it in the
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * onAttach runs before onResume, so the event is logged while the tracker's screenName still
     * holds its earlier value. This fragment only sets "Game" in onResume. The stored counter
     * grows by one on each attach, and its new value is sent as "count".
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // analytics is cast to FirebaseEventTracker here and in the handlers below, so any other
        // implementation throws ClassCastException.
        val tracker = analytics as FirebaseEventTracker
        val count = tracker.dataStore.increment("COUNT_EV_MAIN_SCREEN")
        tracker.logEvent("ev_main_screen", mapOf("count" to count, "screen_name" to tracker.screenName))
        // Setting the value reaches the activity's observer at once if it is active, otherwise
        // when it becomes active; only the latest value is delivered.
        activityViewModel.extraUi.value = ShowExtraContent.instance
    }

    /**
     * Runs on every return to the screen. It names the screen for later analytics, pushes the app
     * name as toolbar title, and asks for a settings refresh.
     */
    override fun onResume() {
        super.onResume()
        (analytics as FirebaseEventTracker).screenName = "Game"
        // Locale.ROOT keeps the upper-casing the same on every device locale; under a Turkish
        // locale, for example, "i" would otherwise become a dotted capital I.
        val title = getString(R.string.app_name).uppercase(Locale.ROOT)
        sharedViewModel.toolbarTitle.value = ScreenNameEvent(title)
        settingsViewModel.startRefresh()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // These coroutines run on the view model's scope, not the view's, so they keep running
        // when this view is destroyed. Each call to onViewCreated launches a new set. The refresh,
        // save and sync jobs are stored on the view model, but the initial-load job is not kept.
        super.onViewCreated(view, bundle)
        val settings = settingsViewModel
        settings.scope.launch(block = LoadInitialStateBlock(settings, null))
        settings.refreshJob = settings.scope.launch(block = RefreshLoopBlock(settings, null))
        settings.saveJob = settings.scope.launch(block = SaveSettingsBlock(settings, null))
        settings.syncJob = settings.scope.launch(block = SyncSettingsBlock(settings, null))

        // flowWithLifecycle collects only while the fragment is at least STARTED and restarts
        // collection on return. The collector itself is cancelled with the view's lifecycle scope.
        settingsViewModel.uiState
            .flowWithLifecycle(lifecycle)
            .onEach(RenderFunctionAdapter(this, 2))
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Events use the same adapter class as the state, with index 3 instead of 2.
        settingsViewModel.events
            .flowWithLifecycle(lifecycle)
            .onEach(RenderFunctionAdapter(this, 3))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The index selects which action the shared listener runs.
        binding?.switchDoubleClap?.setOnClickListener(GameFragmentClickListener(this, 0))
        // A direct tap on this switch therefore reaches both a click listener and a checked-change
        // listener.
        binding?.switchDoubleClap?.setOnCheckedChangeListener(CheckedChangeListener(this, 2))
        binding?.switchFlashlight?.setOnClickListener(GameFragmentClickListener(this, 1))
        binding?.switchVibration?.setOnClickListener(GameFragmentClickListener(this, 2))
        binding?.soundBtn?.setOnClickListener(GameFragmentClickListener(this, 3))
        binding?.prankBtn?.setOnClickListener(GameFragmentClickListener(this, 4))
        binding?.buttonDoubleClap?.setOnClickListener(GameFragmentClickListener(this, 5))
        binding?.buttonVibration?.setOnClickListener(GameFragmentClickListener(this, 6))
        binding?.buttonFlashlight?.setOnClickListener(GameFragmentClickListener(this, 7))
        binding?.buttonService?.setOnClickListener(GameFragmentClickListener(this, 8))

        // Copying binding to a local lets one null check cover both statements. The seek layout is
        // made visible here, whatever its layout default is.
        val seekBinding = binding
        if (seekBinding != null) {
            seekBinding.seekLayout.visibility = View.VISIBLE
            seekBinding.seekBarSens.setOnSeekBarChangeListener(SeekBarChangeListener(this, 0))
        }
    }

    /**
     * Brings the double clap switch to its final state and saves it. When fromButton is false, the
     * tap counts toward AdController.actionCount and the switch's state is taken as already
     * changed. When it is true, the switch is flipped first, so an unchecked switch becomes
     * checked and true is saved. With no binding, nothing is saved, although the count has already
     * been increased.
     */
    fun applyDoubleClapSwitch(fromButton: Boolean) {
        if (!fromButton) {
            AdController.actionCount++
        }

        val currentBinding = binding ?: return

        val switchDoubleClap = currentBinding.switchDoubleClap
        if (fromButton) {
            switchDoubleClap.isChecked = !switchDoubleClap.isChecked
        }

        val settings = settingsViewModel
        val checked = switchDoubleClap.isChecked
        // checked is read after any flip, so the saved flag always matches what the switch shows.
        settings.scope.launch(block = UpdateDoubleClapBlock(settings, null, checked))
    }

    /**
     * The condition is an exclusive or over the state the switch will end up in. A direct tap that
     * left it checked, or a row tap on an unchecked switch that is about to be flipped on,
     * launches doubleClapChangeBlock. So the block only runs when double clap is being turned on.
     * The check must come before applyDoubleClapSwitch, which flips the switch on the row path.
     */
    fun handleDoubleClapToggle(fromButton: Boolean) {
        val switchDoubleClap = binding?.switchDoubleClap
        if (switchDoubleClap != null &&
            (switchDoubleClap.isChecked && !fromButton || !switchDoubleClap.isChecked && fromButton)
        ) {
            // This coroutine runs on the fragment's lifecycleScope, separately from the settings
            // save that applyDoubleClapSwitch launches on the view model's scope.
            lifecycleScope.launch(block = doubleClapChangeBlock(this, null))
        }

        applyDoubleClapSwitch(fromButton)
    }

    /**
     * A visible lock icon means flashlight is gated, so the switch is forced off and the paywall
     * opens with the FLASHLIGHT key. Otherwise camera access goes through PermissionDialogs, and
     * fromButton is handed on in FlashlightToggleAction. As in the other handlers, only a direct
     * switch tap is counted, and the count goes up even when there is no binding.
     */
    fun handleFlashlightLock(fromButton: Boolean) {
        if (!fromButton) {
            AdController.actionCount++
        }

        val currentBinding = binding ?: return

        if (currentBinding.iconLockFlashlight.visibility == View.VISIBLE) {
            binding?.switchFlashlight?.isChecked = false
            paywallNavigator.open(LockedFeatureRequest(null, null, "FLASHLIGHT", "FLASHLIGHT", 7))
        } else {
            val activity = requireActivity()
            PermissionDialogs.requestCameraAccess(
                activity,
                flashlightPermissionRequested,
                FragmentCallbackAdapter(analytics, 0),
                FragmentCallbackAdapter(this, 1),
                FlashlightToggleAction(this, fromButton, 0)
            )
        }
    }

    /**
     * Uses the same lock gate as flashlight. When unlocked and fromButton is true, it logs an ad
     * event with the localized vibration title and saves nothing here. A direct tap saves the
     * switch's current state instead. Each unlocked path then makes one analytics call that names
     * which path it took.
     */
    fun handleVibrationToggle(fromButton: Boolean) {
        if (!fromButton) {
            AdController.actionCount++
        }

        val currentBinding = binding ?: return

        if (currentBinding.iconLockVibration.visibility == View.VISIBLE) {
            binding?.switchVibration?.isChecked = false
            paywallNavigator.open(LockedFeatureRequest(null, null, "VIBRATION", "VIBRATION", 7))
        } else {
            if (fromButton) {
                val title = getString(R.string.settings_vibration)
                sharedViewModel.logAdEvent("VIBRATION", title)
            } else {
                val latestBinding = binding
                if (latestBinding != null) {
                    val settings = settingsViewModel
                    val checked = latestBinding.switchVibration.isChecked
                    settings.scope.launch(block = UpdateVibrationBlock(settings, null, checked))
                }
            }

            if (fromButton) {
                (analytics as FirebaseEventTracker).trackVibrationButton("Game")
            } else {
                (analytics as FirebaseEventTracker).trackToggleVibrationButton("Game")
            }
        }
    }

    /**
     * Picks one outcome from the API level, the grant state, whether a rationale is due, and
     * permissionPermanentlyDenied. From API 33, notifications and microphone must both be granted
     * to skip the dialogs; below 33, only RECORD_AUDIO is needed. When access is granted,
     * onGranted runs at once. Otherwise a dialog is shown, and each dialog has its own string and
     * listener index.
     */
    fun requestMicPermission() {
        val activity = requireActivity()
        val permanentlyDenied = permissionPermanentlyDenied
        val onRequest = FragmentCallbackAdapter(analytics, 4)
        val onGranted = FragmentActionLambda(this, 3)
        // TIRAMISU is API 33, the level at which POST_NOTIFICATIONS became a runtime permission,
        // so both permissions are checked from there on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
            ) {
                onGranted.invoke()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO")
            ) {
                if (!permanentlyDenied) {
                    PermissionDialogs.show(
                        activity,
                        R.drawable.ic_mic,
                        R.string.permission_mic_new_tiramisu,
                        true,
                        false,
                        RequestPermissionListener(onRequest, activity, 5)
                    )
                } else {
                    PermissionDialogs.show(
                        activity,
                        R.drawable.ic_mic,
                        R.string.permission_mic_last_tiramisu,
                        false,
                        false,
                        OpenSettingsListener(activity, 2)
                    )
                }
            } else {
                // At least one of the two permissions wants a rationale, so the info dialog is
                // shown with request listener 4.
                PermissionDialogs.show(
                    activity,
                    R.drawable.ic_mic,
                    R.string.permission_mic_info_tiramisu,
                    false,
                    false,
                    RequestPermissionListener(onRequest, activity, 4)
                )
            }
        } else if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            onGranted.invoke()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.RECORD_AUDIO")) {
            PermissionDialogs.show(
                activity,
                R.drawable.ic_mic,
                R.string.permission_mic_info,
                false,
                false,
                RequestPermissionListener(onRequest, activity, 2)
            )
        } else if (!permanentlyDenied) {
            PermissionDialogs.show(
                activity,
                R.drawable.ic_mic,
                R.string.permission_mic_new,
                true,
                false,
                RequestPermissionListener(onRequest, activity, 3)
            )
        } else {
            PermissionDialogs.show(
                activity,
                R.drawable.ic_mic,
                R.string.permission_mic_last,
                false,
                false,
                OpenSettingsListener(activity, 1)
            )
        }
    }

    companion object {
        const val DEFAULT_STATE: Int = 0

        @JvmStatic
        fun hideHand(fragment: GameFragment) {
            fragment.binding?.hand?.visibility = View.GONE
            fragment.binding?.hand?.clearAnimation()
        }
    }
}
