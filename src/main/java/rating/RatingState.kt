/*
 * The rating dialog's display state as an immutable value: each change makes a new copy, which
 * RatingViewModel pushes through its state flow. The five star colours start as UNSELECTED and the
 * three flags as false.
 */
package rating

/**
 * State of the rating dialog: the colours of the five stars, [isAnimate] for a low rating,
 * [isPositiveRating] once a high rating was sent (the thanks layout replaces the stars) and
 * [isDelivered] once the rating was sent (the button is dimmed).
 */
data class RatingState(
    val isAnimate: Boolean = false,
    val isPositiveRating: Boolean = false,
    val star1Color: Int = UNSELECTED,
    val star2Color: Int = UNSELECTED,
    val star3Color: Int = UNSELECTED,
    val star4Color: Int = UNSELECTED,
    val star5Color: Int = UNSELECTED,
    val isDelivered: Boolean = false
) {
    /**
     * In the Java copy helper, a set mask bit keeps that parameter's old value. Mask 126 (bits 1
     * to 6) keeps everything but isAnimate, so only a is applied, and mask 0 applies all seven
     * arguments.
     */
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
            star1Color = if (mask and 4 != 0) state.star1Color else c1,
            star2Color = if (mask and 8 != 0) state.star2Color else c2,
            star3Color = if (mask and 16 != 0) state.star3Color else c3,
            star4Color = if (mask and 32 != 0) state.star4Color else c4,
            star5Color = if (mask and 64 != 0) state.star5Color else c5
        )
    }
}
