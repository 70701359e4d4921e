/*
 * Supplies the fragment's factory as a ViewModelProvider.Factory, reading the property again on
 * each invoke.
 */
package app.sale

import androidx.lifecycle.ViewModelProvider
import find.my.phone.by.clapping.view.sale.SaleRewardFragment

class SaleRewardFactoryProvider(
    private val fragment: SaleRewardFragment,
    private val index: Int
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.factory
}
