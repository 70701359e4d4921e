/*
 * Hosts the app's screens. onCreate checks and binds the main layout, takes the NavController from
 * the NavHostFragment in main_container, and then launches the setup coroutine.
 * onBottomNavItemSelected does not navigate directly: it passes the tab id and route to the
 * billing view model's ProductStateLoader. navigateToDestination and handleNavigationResult
 * navigate at once after resetting billing state. navController and selectedTab are shared by the
 * back handler, the toolbar rendering and these helpers. Lifecycle callbacks set the ad manager's
 * foreground flag and launch SettingsViewModel tasks, and permission results update settings and
 * analytics counters.
 */
package find.my.phone.by.clapping.view.activity

import app.ads.AdController
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.MenuItem
import androidx.activity.addCallback
import app.analytics.Analytics
import app.event.AdsState
import app.event.ExtraContentMessage
import app.event.ExtraContentNotice
import app.event.ScreenNameEvent
import app.event.ServiceAction
import app.event.UiAction
import app.billing.FunctionRefAdapter
import app.billing.MainStateBinder
import app.managers.ConsentManager
import find.my.phone.by.clapping.App
import find.my.phone.by.clapping.view.Event
import find.my.phone.by.clapping.viewmodel.appstates.SettingsState
import mapping.ScreenNameMapping
import sound.DefaultSoundPlayer
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.viewbinding.ViewBindings
import app.admanager.AdManager
import app.billing.BillingActivity
import app.billing.MainSetupCoroutine
import billing.MainTeardownCoroutine
import com.google.android.material.bottomnavigation.BottomNavigationView
import databinding.MainBinding
import find.my.phone.by.clapping.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.ads.HomeViewModel
import app.ads.ProductStateLoader
import metrics.AnalyticsManager
import navigation.BottomNavManager
import app.service.ServiceManager
import app.analytics.FirebaseEventTracker
import app.settings.SetMicrophoneAcceptShownSuspend
import app.settings.MainViewModel
import viewmodel.OnResumeTask
import viewmodel.OnStartTask
import viewmodel.OnStopTask
import app.settings.SetCameraAcceptShownSuspend
import app.settings.SetStorageAcceptShownSuspend
import app.settings.SettingsViewModel

class MainActivity : BillingActivity() {

    var analyticsManager: AnalyticsManager? = null

    /**
     * lateinit: it must be set before onCreate reaches the binding step, where its activity is
     * assigned, or that access throws.
     */
    lateinit var serviceManager: ServiceManager

    /**
     * Exposes the billing view model as the AdController. It is not the adViewModel instance
     * created below.
     */
    val adController: AdController get() = billingViewModel

    var bottomNav: BottomNavManager? = null

    /**
     * Receives the volume-key steps posted from onKeyDown.
     */
    private val keyVolumeViewModel: MainViewModel by viewModels()

    val adViewModel: AdController by viewModels()

    val settingsViewModel: SettingsViewModel by viewModels()

    /**
     * The lambda is the dispatcher's fallback, so calling onBackPressed on this dispatcher, which
     * has no callbacks, runs it. On a tab that is not the start destination, it navigates to the
     * start destination and pops that tab inclusively; on the start destination it finishes the
     * activity. When selectedTab, navController or its graph is null, the press does nothing.
     */
    val backPressedHandler = OnBackPressedDispatcher {
        selectedTab?.let { id ->
            navController?.graph?.findStartDestination()?.let { startDestination ->
                if (id != startDestination.id) {
                    navController?.navigate(startDestination.id, null, navOptions { popUpTo(id) { inclusive = true } })
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Stays null until onCreate finds every required view, which is why its users go through ?.
     * calls.
     */
    var binding: MainBinding? = null

    var navController: NavController? = null
    /**
     * Id of the current bottom-bar tab. The back handler and renderAppState compare it with the
     * current destination.
     */
    var selectedTab: Int? = null


    /**
     * Hides the bottom bar and toolbar together with the banner; showAds reverses all three.
     */
    fun hideAds() {
        binding?.apply {
            navView.visibility = View.GONE
            toolbar.visibility = View.GONE
        }
        getAdManager().hideBanner()
    }

    /**
     * Navigates only when the current destination declares entry's action; otherwise nothing
     * happens, instead of navigate throwing for an unknown action. With shouldNavigate true, the
     * sale reward screen follows through navigateToDestination, which resets billing state a
     * second time.
     */
    fun handleNavigationResult(entry: NavDirections, shouldNavigate: Boolean) {
        getBillingViewModel().resetState()
        navController?.let { controller ->
            val currentDestination = controller.currentDestination
            if (currentDestination?.getAction(entry.actionId) != null) {
                navController?.navigate(entry.actionId, entry.arguments)

                if (shouldNavigate) {
                    navigateToDestination(R.id.saleRewardFragment)
                }
            }
        }
    }

    /**
     * Returns early when the destination is already shown, so repeated requests do not push the
     * same screen twice. Billing state is reset in either case.
     */
    fun navigateToDestination(id: Int) {
        getBillingViewModel().resetState()
        val currentDestination = navController?.currentDestination
        if (currentDestination?.id == id) {
            return
        }
        navController?.navigate(id, null)
    }

    /**
     * Reloads the settings state, then bumps the persisted COUNT_EV_ACCESS_MIC counter and logs
     * ev_access_mic with the value increment returns and the current screen name.
     */
    fun logMicAccess() {
        settingsViewModel.loadInitialState()
        val tracker = analytics as FirebaseEventTracker
        val count = tracker.dataStore.increment("COUNT_EV_ACCESS_MIC")
        tracker.logEvent(
            "ev_access_mic",
            mapOf("count" to count, "screen_name" to tracker.screenName)
        )
    }

    fun showAds() {
        binding?.apply {
            navView.visibility = View.VISIBLE
            toolbar.visibility = View.VISIBLE
        }
        getAdManager().showBanner()
    }

    /**
     * Does not navigate itself: when id is not already shown, it hands the tab id and route name
     * to ProductStateLoader in the billing view model's scope.
     */
    fun navigateToRoute(id: Int, route: String) {
        val currentDestination = navController?.currentDestination
        if (currentDestination?.id == id) {
            return
        }
        val billingViewModel = getBillingViewModel()
        billingViewModel.getScope().launch(block = ProductStateLoader(billingViewModel, id, route, null))
    }

    val homeViewModel: HomeViewModel by viewModels()

    @Inject
    lateinit var consentManager: ConsentManager

    @Inject
    lateinit var screenNameMapping: ScreenNameMapping

    val analytics: Analytics
        get() = analytica

    /** The ad settings (personalised ads, premium) live in the ad manager. */
    val adsConfig: AdManager
        get() = adManager

    /**
     * Read from the application's component on every access, so each read calls the provider's get
     * again.
     */
    val sound: DefaultSoundPlayer
        get() = (application as App).component.soundHelperProvider.get()

    /**
     * Receives the detector service's local broadcasts: after enough answers the rating dialog,
     * on a low volume the information dialog.
     */
    val broadcastReceiver = object : BroadcastReceiver() {
        // Actions must match exactly; a null intent or any other action is ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "find.my.phone.by.clapping.rating" -> navController?.navigate(R.id.dialogRatingFragment)
                "find.my.phone.by.clapping.low" -> navController?.navigate(R.id.informationFragment)
            }
        }
    }

    /** The next screen the ad controller publishes. */
    fun navigateTo(screen: UiAction) {
        renderNavigation(screen)
    }

    /**
     * A UiAction goes to renderNavigation. A ScreenNameEvent sets the toolbar content: the back
     * icon when there is a previous back stack entry, otherwise the hand icon when the current
     * destination is the selected tab. In any other case the early return leaves extraUi
     * unchanged.
     */
    fun renderAppState(state: Any?) {
        if (state is UiAction) {
            renderNavigation(state)
        }
        // A screen's title: over a screen before it, the toolbar's icon goes back; on a tab, it
        // opens the tutorial.
        if (state is ScreenNameEvent) {
            sharedViewModel.extraUi.value = when {
                navController?.previousBackStackEntry != null -> ExtraContentNotice(state.title, R.drawable.main_ic_back)
                navController?.currentDestination?.id == selectedTab -> ExtraContentMessage(state.title, R.drawable.ui_a_hand)
                else -> return
            }
        }
    }

    /**
     * FunctionRefAdapter and MainStateBinder receive this activity and an index. Those classes
     * decide what each index runs.
     */
    fun renderNavigation(state: UiAction) {
        FunctionRefAdapter(this, 1).invoke(state)
    }

    fun renderState(state: AdsState) {
        FunctionRefAdapter(this, 2).invoke(state)
    }

    fun renderSettingsState(state: SettingsState) {
        MainStateBinder(this, 0).invoke(state, null)
    }

    /** Settings events: only the service actions concern the activity. */
    fun renderSettingsStateFlow(event: Any) {
        if (event is ServiceAction) {
            MainStateBinder(this, 1).invoke(event, null)
        }
    }

    /**
     * Both service callbacks only log under the BindServiceManager tag.
     */
    fun handleServiceEvent(bound: Boolean) {
        Log.d("BindServiceManager", "bound = $bound")
    }

    fun renderServiceState(running: Boolean) {
        Log.d("BindServiceManager", "service on = $running")
    }

    /** A tab of the bottom bar: the ad controller decides, then the tab opens. */
    fun onBottomNavItemSelected(item: MenuItem): Boolean {
        // The settings and store ids map to their routes. Every other item id, including any new
        // tab, maps to "Game".
        val route = when (item.itemId) {
            R.id.settingsFragment -> "Settings"
            R.id.storeFragment -> "Store"
            else -> "Game"
        }
        navigateToRoute(item.itemId, route)
        // Returning true lets BottomNavigationView show the tapped item as selected, even though
        // navigation happens later in ProductStateLoader.
        return true
    }

    /** The "no ads" button offers the sale reward. */
    fun showSaleReward() {
        navigateToDestination(R.id.saleRewardFragment)
    }

    /** The store asked for a rewarded video: its reward reaches the store as EVENT_ON_REWARD. */
    private fun showRewardVideo() {
        // Only the fourth callback does anything: it posts EVENT_ON_REWARD to the shared
        // liveEvent. The other callbacks do nothing.
        adManager.requestRewardedAd(
            this,
            { Unit },
            { Unit },
            { sharedViewModel.liveEvent.value = Event.EVENT_ON_REWARD },
            { _, _ -> Unit },
            { _, _ -> Unit },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses reach backPressedHandler.
        // Added before the NavHostFragment's own callback, which therefore pops inner screens first.
        onBackPressedDispatcher.addCallback { backPressedHandler.onBackPressed() }
        // The flag is cleared before the ad is requested. LiveData replays its last value to a new
        // observer, for example after the activity is recreated, and the cleared flag keeps that
        // replay from requesting a second video.
        sharedViewModel.rewardVideo.observe(this) { requested ->
            if (requested) {
                sharedViewModel.rewardVideo.value = false
                showRewardVideo()
            }
        }
        // Inflated without a parent. The required views are checked in layout order, and missingId
        // names the first one absent in the exception.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Id of the first required child that is missing, used for the error message
        var missingId = R.id.ad_view_container
        val adViewContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.ad_view_container)
        if (adViewContainer != null) {
            missingId = R.id.button_back
            val buttonBack = ViewBindings.findChildViewById<ImageView>(view, R.id.button_back)
            if (buttonBack != null) {
                missingId = R.id.button_no_ads
                val buttonNoAds = ViewBindings.findChildViewById<ImageView>(view, R.id.button_no_ads)
                if (buttonNoAds != null) {
                    missingId = R.id.main_container
                    // main_container only has to exist here; it is looked up again through the
                    // fragment manager after setContentView.
                    if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.main_container) != null) {
                        missingId = R.id.nav_view
                        val navView = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.nav_view)
                        if (navView != null) {
                            missingId = R.id.text_title
                            val textTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_title)
                            if (textTitle != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.toolbar)
                                if (toolbar != null) {
                                    binding = MainBinding(
                                        view as ConstraintLayout, adViewContainer, buttonBack, buttonNoAds,
                                        navView, textTitle, toolbar
                                    )

                                    //Service
                                    serviceManager.activity = this@MainActivity

                                    setContentView(binding?.root)
                                    // The cast requires main_container to hold a NavHostFragment.
                                    // navController is set before MainSetupCoroutine starts, so
                                    // the setup code can use it.
                                    navController = (supportFragmentManager.findFragmentById(R.id.main_container) as NavHostFragment).navController

                                    // Launched only after binding and navController are assigned;
                                    // the return skips the missing-view exception below.
                                    lifecycleScope.launch(block = MainSetupCoroutine(this, null))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        // UNDISPATCHED starts the teardown at once and runs it up to its first suspension, before
        // super.onDestroy moves the lifecycle to DESTROYED and cancels lifecycleScope.
        lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED, block = MainTeardownCoroutine(this, null))
        super.onDestroy()
    }

    /**
     * Volume down posts -1 and volume up posts +1 to volumeEvent. The result of super is returned,
     * so the keys still reach the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                keyVolumeViewModel.volumeEvent.setValue(-1)
            }

            KeyEvent.KEYCODE_VOLUME_UP -> {
                keyVolumeViewModel.volumeEvent.setValue(1)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Foreground is cleared before super.onPause and set again after super.onResume.
     */
    override fun onPause() {
        getAdManager().setForeground(false)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val viewModel = settingsViewModel
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, which is what an interrupted request returns, leaves everything
        // unchanged.
        if (grantResults.isEmpty()) {
            return
        }
        when (requestCode) {
            REQUEST_PERMISSION_MIC -> {
                // A denial records that the microphone prompt has been shown; a grant only logs
                // the access.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    viewModel.getScope().launch(block = SetMicrophoneAcceptShownSuspend(viewModel, null, true))
                } else {
                    logMicAccess()
                }
            }

            REQUEST_PERMISSION_STORAGE -> {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    viewModel.getScope().launch(block = SetStorageAcceptShownSuspend(viewModel, null, true))
                } else {
                    // Same counting as logMicAccess, with the storage counter and event name, and
                    // without reloading the settings state.
                    val tracker = analytics as FirebaseEventTracker
                    val count = tracker.dataStore.increment("COUNT_EV_ACCESS_STR")
                    tracker.logEvent(
                        "ev_access_str",
                        mapOf("count" to count, "screen_name" to tracker.screenName)
                    )
                }
            }

            REQUEST_PERMISSION_CAMERA -> {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    viewModel.getScope().launch(block = SetCameraAcceptShownSuspend(viewModel, null, true))
                } else {
                    // A camera grant turns the service on before the counter is logged.
                    settingsViewModel.setServiceEnabled(true)
                    val tracker = analytics as FirebaseEventTracker
                    val count = tracker.dataStore.increment("COUNT_EV_ACCESS_CAM")
                    tracker.logEvent(
                        "ev_access_cam",
                        mapOf("count" to count, "screen_name" to tracker.screenName)
                    )
                }
            }

            REQUEST_PERMISSION_MEDIA -> {
                // Both requested permissions must be granted
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    logMicAccess()
                }
                // Runs whether or not both permissions were granted, so the microphone prompt is
                // marked as shown after any answer to the media request.
                viewModel.getScope().launch(block = SetMicrophoneAcceptShownSuspend(viewModel, null, true))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        getAdManager().setForeground(true)
        val viewModel = settingsViewModel
        // Each lifecycle task is launched in the settings view model's scope. onStart and onStop
        // launch theirs before calling super; onResume launches its task after super.
        viewModel.getScope().launch(block = OnResumeTask(viewModel, null))
    }

    override fun onStart() {
        val viewModel = settingsViewModel
        viewModel.getScope().launch(block = OnStartTask(viewModel, null))
        super.onStart()
    }

    override fun onStop() {
        val viewModel = settingsViewModel
        viewModel.getScope().launch(block = OnStopTask(viewModel, null))
        super.onStop()
    }

    companion object {
        /**
         * Request codes matched in onRequestPermissionsResult. STORAGE is private, so only this
         * class can use it.
         */
        const val REQUEST_PERMISSION_MIC = 429
        private const val REQUEST_PERMISSION_STORAGE = 430
        const val REQUEST_PERMISSION_CAMERA = 431
        const val REQUEST_PERMISSION_MEDIA = 432
    }
}
