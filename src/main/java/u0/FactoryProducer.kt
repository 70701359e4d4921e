/*
 * Supplies a ViewModelProvider.Factory built anew on each call. It matches the exact
 * PrivacyPolicyViewModel class and builds it from the fragment's sharedViewModel and analytics;
 * every other class goes to the fragment's own factory.
 */
package u0

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.listeners.BaseBindingFragment
import ba.PrivacyPolicyViewModel

/**
 * Gives `viewModels(factoryProducer = ...)` the fragment's injected factory (like
 * SaleRewardFactoryProvider); the privacy policy's view model is made from the fragment's
 * activity-scoped AdController and analytics.
 */
class FactoryProducer(private val fragment: BaseBindingFragment<*>, private val kind: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass == PrivacyPolicyViewModel::class.java) {
                // The unchecked cast holds because this branch runs only when modelClass is
                // PrivacyPolicyViewModel.
                PrivacyPolicyViewModel(fragment.sharedViewModel, fragment.analytics) as T
            } else {
                fragment.factory.create(modelClass)
            }
    }
}
