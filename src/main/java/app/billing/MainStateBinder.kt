/*
 * Adapts two MainActivity handlers to a two-argument function, with variant choosing between
 * applying settings state and acting on service start or stop requests. The
 * AdaptedFunctionReference metadata names the matching render method for each variant. Only p1 is
 * read, and Unit is returned whichever branch runs.
 */
package app.billing

import android.util.Log
import android.view.View
import find.my.phone.by.clapping.viewmodel.appstates.SettingsState
import app.event.ServiceAction
import app.event.ServiceMainStart
import app.event.ServiceMainStop
import find.my.phone.by.clapping.view.activity.MainActivity
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.launch

public class MainStateBinder
                    (
                        activity: MainActivity
    , val variant: Int
    )
    : AdaptedFunctionReference(2, activity, MainActivity::class.java, when (variant) {
    1 -> "renderSettingsStateFlow"
    else -> "renderSettingsState"
}
, when (variant) {
    1 -> "renderSettingsStateFlow(Lfind/my/phone/by/clapping/viewmodel/appstates/SettingsStateFlow;)V"
        else -> "renderSettingsState(Lfind/my/phone/by/clapping/viewmodel/appstates/SettingsState;)V"
}
, 4),
                    Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val activity = this.receiver as MainActivity
        when (variant) {
            // Pushes ad personalization and premium status into adsConfig, and shows the no-ads
            // button only to non-premium users.
            0 -> {
                val state = p1 as SettingsState
                activity.adsConfig.setAdSettings(state.personalizedAdsAllowed)
                val isPremium = state.isPremium
                activity.adsConfig.setPremium(isPremium)
                activity.binding?.buttonNoAds?.visibility = if (!isPremium) View.VISIBLE else View.GONE
            }
            else -> {
                val action = p1 as ServiceAction
                if (action is ServiceMainStart) {
                    val manager = activity.serviceManager
                    Log.d("BindServiceManager", "onStartServiceSmartly")
                    val boundActivity = manager.activity
                    // Without a bound activity the start request is ignored. The flag is raised
                    // before the launch, so another start that arrives while the coroutine runs
                    // finds it set. Stop goes to stopService without checking the flag.
                    if (boundActivity != null) {
                        val preferences = manager.preferences
                        // Start the service only once until the flag is cleared
                        if (!preferences.isServiceStarting.get()) {
                            preferences.isServiceStarting.set(true)
                            manager.scope.launch {
                                manager.startService(boundActivity)
                            }
                        }
                    }
                } else if (action is ServiceMainStop) {
                    activity.serviceManager.stopService()
                }
            }
        }
        return Unit
    }

}
