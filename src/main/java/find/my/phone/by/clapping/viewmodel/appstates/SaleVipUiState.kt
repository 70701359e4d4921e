package find.my.phone.by.clapping.viewmodel.appstates

import androidx.annotation.StringRes

/** The first sale offer's title. */
data class SaleVipUiState(@StringRes val text: Int)
