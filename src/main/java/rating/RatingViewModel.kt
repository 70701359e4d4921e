/*
 * Holds the rating dialog's selection and state, and decides on send whether the rating counts as
 * high. selection is a plain object changed in place by the stars, while state is a flow the
 * dialog observes.
 */
package rating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The rating dialog: the stars set [selection] and [state] (GameClickListener); [rate] sends it. */
class RatingViewModel : ViewModel(), RatingTarget {
    @JvmField
    val selection = RatingSelection()

    @JvmField
    val state = MutableStateFlow(RatingState())

    val effects = MutableSharedFlow<RatingEffect>(extraBufferCapacity = 1)

    /**
     * A high rating (4 or 5 stars) opens the store page and shows the thanks; it returns true. A low
     * one (or none) returns false, and the dialog closes.
     */
    fun rate(): Boolean {
        // With 3 stars the value is below HIGH_RATING, so it returns false with state untouched; 4
        // or 5 update state and emit OpenStore.
        if (selection.value < HIGH_RATING) {
            return false
        }
        state.update { it.copy(isPositiveRating = true, isDelivered = true) }
        viewModelScope.launch { effects.emit(OpenStore) }
        return true
    }

    companion object {
        const val HIGH_RATING = 4
    }
}
