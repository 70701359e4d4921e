/*
 * The state is immutable; PolicyViewModel replaces it through copy.
 */
package policy

/**
 * State of the privacy policy screen. [isCMBtnNeedAppear]: the policy was accepted, so the screen
 * shows the consent check boxes instead of the rules and "accept"; [isPolicyBoxChecked]: the
 * "accept the policy" box; [promotionsRefuse]: the "refuse personalised ads" box;
 * [isPolicyTextOpen]: the policy text is open; [layoutRulesText]: that text; [policyTextHeight]: its
 * share of the screen height.
 */
data class PolicyState(
    val isCMBtnNeedAppear: Boolean = false,
    val isPolicyBoxChecked: Boolean = false,
    val promotionsRefuse: Boolean = false,
    val isPolicyTextOpen: Boolean = false,
    val layoutRulesText: CharSequence? = null,
    val policyTextHeight: Float = 0.1f
) {
    /**
     * A mask of 5 (1 and 4) keeps isCMBtnNeedAppear and promotionsRefuse from state and takes the
     * other four fields from the arguments. When bit 16 is clear, a text that is not a
     * CharSequence or null throws ClassCastException.
     */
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
            if (mask and 2 != 0) state.isPolicyBoxChecked else b,
            if (mask and 4 != 0) state.promotionsRefuse else c,
            if (mask and 8 != 0) state.isPolicyTextOpen else d,
            if (mask and 16 != 0) state.layoutRulesText else text as CharSequence?,
            if (mask and 32 != 0) state.policyTextHeight else height
        )
    }
}
