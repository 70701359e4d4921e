/*
 * Handles clicks for a MainActivity, and the mode given at construction chooses the action. Mode 0
 * hides the ads and opens the tutorial screen. Mode 1 works out a screen name for the previous
 * back-stack entry and launches ClearFlagCoroutine with it on the billing view model's scope. Any
 * other mode posts CloseExtraContent to the shared view model's extraUi.
 */
package app.billing

import android.view.View

import app.ads.ClearFlagCoroutine
import app.event.CloseExtraContent
import app.music.ContentChooseFragmentArgs

import find.my.phone.by.clapping.R
import find.my.phone.by.clapping.view.activity.MainActivity

import kotlinx.coroutines.launch

class MainClickListener(val activity: MainActivity, private val mode: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                activity.hideAds()
                activity.navController?.navigate(R.id.tutorialMainFragment, null)
            }
            1 -> {
                val navController = activity.navController
                // previous back stack entry that is not a navigation graph
                val dest = navController?.previousBackStackEntry
                // Example: when the previous entry is the settings screen, the name is "Settings".
                // For the content chooser it is the mapper's name for the content argument, or
                // null if the entry has no arguments. No previous entry, no nav controller or an
                // unlisted destination gives null, which is still passed on.
                val screenName = dest?.let {
                    val mapper = activity.screenNameMapping
                    when(it.destination.id) {
                        R.id.fragmentSplash -> return@let "Splash"
                        R.id.saleVipFragmentFirst -> return@let "Sale"
                        R.id.gameFragment -> return@let "Game"
                        R.id.settingsFragment -> return@let "Settings"
                        R.id.storeFragment -> return@let "Store"
                        R.id.privacyPolicyFragment -> return@let "Policy"
                        R.id.contentChooseFragment -> return@let it.arguments?.let { bundle ->
                            mapper.screenName(ContentChooseFragmentArgs.fromBundle(bundle).content)
                        }
                        else -> return@let null
                    }
                }
                val adController = activity.billingViewModel
                adController.scope().launch(block = ClearFlagCoroutine(adController, screenName, null))
            }
            else -> {
                val sharedModel = activity.sharedViewModel
                sharedModel.extraUi.value = CloseExtraContent
            }
        }
    }

}
