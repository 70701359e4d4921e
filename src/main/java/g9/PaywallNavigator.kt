/*
 * Both entry points, navigate and open, end in openStore, which logs only the analytics name of
 * the feature. The store is then reached by selecting its tab on the activity's bottom navigation,
 * or through the NavController when that view is absent. premiumState reads the activity-scoped
 * SettingsViewModel, so every screen shares one instance.
 */
package g9

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.listeners.BaseBindingFragment
import app.settings.SettingsViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import find.my.phone.by.clapping.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * A screen's way to the paywall for a locked feature: the store tab, chosen through the bottom
 * navigation so the tab and the screen stay in step. [premiumState] follows the settings state.
 */
class PaywallNavigator(private val fragment: Fragment) {

    /**
     * A new flow is built on each read, and requireActivity throws if the fragment is detached.
     * Because of distinctUntilChanged, false, false, true emits only false, true.
     */
    val premiumState: Flow<Boolean>
        get() = ViewModelProvider(
            fragment.requireActivity(),
            (fragment as? BaseBindingFragment<*>)?.factory ?: fragment.requireActivity().defaultViewModelProviderFactory
        )[SettingsViewModel::class.java]
            .uiState.map { it.isPremium }.distinctUntilChanged()

    /**
     * The when is exhaustive over the sealed class. A new action subclass will not compile until
     * it gets a branch here.
     */
    fun navigate(action: MainFragmentAction) {
        when (action) {
            is MainFragmentAction.MainScreenToPaywall -> openStore(action.nameBi)
        }
    }

    fun open(request: LockedFeatureRequest) = openStore(request.nameBi)

    private fun openStore(feature: String) {
        Log.d("Paywall", "locked feature $feature")
        // The fallback applies when the activity is null or has no nav_view.
        val navView = fragment.activity?.findViewById<BottomNavigationView>(R.id.nav_view)
        if (navView != null) {
            navView.selectedItemId = R.id.storeFragment
        } else {
            fragment.findNavController().navigate(R.id.storeFragment)
        }
    }
}
