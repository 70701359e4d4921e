package policy

/**
 * State of the privacy policy screen. [isCMBtnNeedAppear]: the policy was accepted, so the screen
 * shows the consent check boxes instead of the rules and "accept"; [ratesRefuse]: the "accept the
 * policy" box; [promotionsRefuse]: the "refuse personalised ads" box; [isCongratsVisible]: the
 * policy text is open; [layoutRulesText]: that text; [heightDebug]: its share of the screen height.
 */
data class PolicyState(
    val isCMBtnNeedAppear: Boolean = false,
    val ratesRefuse: Boolean = false,
    val promotionsRefuse: Boolean = false,
    val isCongratsVisible: Boolean = false,
    val layoutRulesText: CharSequence? = null,
    val heightDebug: Float = 0.1f
) {
    /**
     * The check boxes' form: [adsDisabled] is [isCMBtnNeedAppear] (the policy counts as accepted),
     * [isRandom] is [isCongratsVisible] (the policy text is open), [adsHeight] is [heightDebug].
     */
    fun copy(adsDisabled: Boolean, isRandom: Boolean, adsHeight: Float): PolicyState =
        copy(isCMBtnNeedAppear = adsDisabled, isCongratsVisible = isRandom, heightDebug = adsHeight)

    companion object {
        /**
         * Java's form of [copy]: a bit set in [mask] keeps the old value of that parameter (bit 0
         * the first), as the compiler's copy with default arguments does.
         */
        @JvmStatic
        fun copy(
            state: PolicyState, a: Boolean, b: Boolean, c: Boolean, d: Boolean, text: Any?, height: Float, mask: Int
        ): PolicyState = PolicyState(
            if (mask and 1 != 0) state.isCMBtnNeedAppear else a,
            if (mask and 2 != 0) state.ratesRefuse else b,
            if (mask and 4 != 0) state.promotionsRefuse else c,
            if (mask and 8 != 0) state.isCongratsVisible else d,
            if (mask and 16 != 0) state.layoutRulesText else text as CharSequence?,
            if (mask and 32 != 0) state.heightDebug else height
        )
    }
}
