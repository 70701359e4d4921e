package rating

/**
 * State of the rating dialog: the colours of the five stars (the names are the ones the render code
 * uses: star 1 is titleTextColor ... star 5 backgroundColor), [isAnimate] for a low rating,
 * [isPositiveRating] once a high rating was sent (the thanks layout replaces the stars) and
 * [isDelivered] once the rating was sent (the button is dimmed).
 */
data class RatingState(
    val isAnimate: Boolean = false,
    val isPositiveRating: Boolean = false,
    val titleTextColor: Int = UNSELECTED,
    val textRateNoColor: Int = UNSELECTED,
    val textRateYesColor: Int = UNSELECTED,
    val imageViewColor: Int = UNSELECTED,
    val backgroundColor: Int = UNSELECTED,
    val isDelivered: Boolean = false
) {
    companion object {
        const val SELECTED = -10444545
        const val UNSELECTED = -3220240

        /**
         * Java's form of [copy] for the first seven values: a bit set in [mask] keeps the old value
         * of that parameter (bit 0 the first). [isDelivered] is kept.
         */
        @JvmStatic
        fun copy(
            state: RatingState, a: Boolean, b: Boolean, c1: Int, c2: Int, c3: Int, c4: Int, c5: Int, mask: Int
        ): RatingState = state.copy(
            isAnimate = if (mask and 1 != 0) state.isAnimate else a,
            isPositiveRating = if (mask and 2 != 0) state.isPositiveRating else b,
            titleTextColor = if (mask and 4 != 0) state.titleTextColor else c1,
            textRateNoColor = if (mask and 8 != 0) state.textRateNoColor else c2,
            textRateYesColor = if (mask and 16 != 0) state.textRateYesColor else c3,
            imageViewColor = if (mask and 32 != 0) state.imageViewColor else c4,
            backgroundColor = if (mask and 64 != 0) state.backgroundColor else c5
        )
    }
}
