package store

import androidx.annotation.StringRes

/**
 * What the store screen shows: a loading premium row, the bought mark, the running reward mark,
 * and the text on the buy button while premium is not bought.
 */
data class StoreState(
    val isProgressBarVisible: Boolean,
    val isBought: Boolean,
    val isRewardRunning: Boolean,
    @StringRes val buyText: Int
)
