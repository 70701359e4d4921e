/*
 * Renders each SaleVipUiState into the first VIP sale screen: it shows the title text, hides the
 * content view and points the action button at the accept path.
 */
package app.sale

import android.view.View
import find.my.phone.by.clapping.view.sale.SaleVipFirstFragment
import find.my.phone.by.clapping.viewmodel.appstates.SaleVipUiState

class SaleVipFunction(private val receiver: SaleVipFirstFragment) {
    operator fun invoke(state: SaleVipUiState) {
        with(receiver) {
            binding?.apply {
                titleText?.setText(state.text)
                titleText?.visibility = View.VISIBLE
                contentView?.visibility = View.GONE
                // Action 1 selects the accept branch of SaleVipClickListener; each new state
                // replaces the previous listener.
                actionButton?.setOnClickListener(SaleVipClickListener(this@with, 1))
            }
        }
    }
}
