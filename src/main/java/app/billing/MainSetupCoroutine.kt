package app.billing

import android.content.IntentFilter
import android.media.AudioManager
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import app.event.AdsState
import com.google.android.ump.ConsentRequestParameters
import find.my.phone.by.clapping.R
import find.my.phone.by.clapping.view.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * Startup wiring for MainActivity. LiveData.observe requires the main thread, so this must be
 * called from a main-thread coroutine.
 */
class MainSetupCoroutine(
    val activity: MainActivity
) {

    suspend fun invoke() {
        // Initialize GDPR consent handler
        val consent = activity.consentManager
        val splashCallback = SplashCallback(
            activity.adViewModel, 0
        )
        
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // The request is asynchronous, so the consent form may appear after the check below has
        // already run.
        consent.consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                consent.maybeShowConsentForm(
                    activity, { splashCallback() }
                )
            },
            { formError ->
                consent.onConsentInfoUpdateFailure(formError)
            }
        )

        // This reads the consent state already stored, not the result of the update just
        // requested. When it allows ads, remote config setup starts without waiting.
        if (consent.consentInformation.canRequestAds()) {
            splashCallback.invoke()
        }

        // Audio setup
        activity.volumeControlStream = AudioManager.STREAM_MUSIC
        val soundController = activity.sound
        // chosenSoundName runs off the main thread, and the observers and navigation below are
        // registered only after it returns.
        withContext(Dispatchers.Default) {
            soundController.chosenSoundName()
        }

        activity.adViewModel.adResult.observe(
            activity,
            Observer { screen ->
                activity.navigateTo(screen)
            }
        )
        activity.adViewModel.toolbarTitle.observe(
            activity,
            activity::renderAppState
        )
        activity.homeViewModel.adsState.observe(activity) { state ->
            activity.renderState(state as AdsState)
        }

        // Collect settings state while the activity is started
        activity.settingsViewModel.uiState.flowWithLifecycle(
            activity.lifecycle
        ).onEach(
            activity::renderSettingsState
        ).launchIn(activity.lifecycleScope)

        // Like uiState, this is collected only while the activity is at least STARTED. Events
        // emitted while it is stopped are not seen by this collector.
        activity.settingsViewModel.events.flowWithLifecycle(
            activity.lifecycle
        ).onEach(
            activity::renderSettingsStateFlow
        ).launchIn(activity.lifecycleScope)

        // Observe the binding to the service
        activity.serviceManager.connected.observe(
            activity,
            Observer { connected ->
                activity.handleServiceEvent(connected)
            }
        )

        // Follow whether the service is switched on, with the lifecycle
        activity.serviceManager.serviceOn
            .flowWithLifecycle(activity.lifecycle)
            .onEach { activity.renderServiceState(it) }
            .launchIn(activity.lifecycleScope)

        // main_container must hold a NavHostFragment, or this cast throws.
        activity.navController = (
                activity.supportFragmentManager
                    .findFragmentById(R.id.main_container) as NavHostFragment
                ).navController
        // The tab shown is the selected tab; once the splash has routed on, the game tab is the
        // start tab that back returns to.
        activity.navController?.addOnDestinationChangedListener { controller, destination, _ ->
            when (destination.id) {
                R.id.gameFragment, R.id.settingsFragment, R.id.storeFragment -> {
                    activity.selectedTab = destination.id
                    activity.binding?.navView?.menu?.findItem(destination.id)?.isChecked = true
                    if (destination.id == R.id.gameFragment) {
                        controller.graph.setStartDestination(R.id.gameFragment)
                    }
                }
            }
        }

        // Setup bottom navigation
        activity.binding?.navView?.setOnItemSelectedListener { item ->
            activity.onBottomNavItemSelected(item)
        }

        // Register receivers
        val filter = IntentFilter().apply {
            // Only these two actions reach broadcastReceiver, and LocalBroadcastManager delivers
            // only broadcasts sent within this process.
            addAction("find.my.phone.by.clapping.rating")
            addAction("find.my.phone.by.clapping.low")
        }
        LocalBroadcastManager.getInstance(activity).registerReceiver(activity.broadcastReceiver, filter)

        // Click listener
        activity.binding?.buttonNoAds?.setOnClickListener { activity.showSaleReward() }


    }
}

/** The setup as a launch block, the form the activity starts once its content view is set. */
fun MainSetupCoroutine(activity: MainActivity, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { MainSetupCoroutine(activity).invoke() }
