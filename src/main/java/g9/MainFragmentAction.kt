package g9

/** Navigation asked for by the main screens. */
sealed class MainFragmentAction {
    /** The paywall (the store tab) for the locked feature [nameUi] ([nameBi] for analytics). */
    data class MainScreenToPaywall(val nameUi: String, val nameBi: String) : MainFragmentAction()
}
