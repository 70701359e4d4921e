package store

/**
 * One-off actions of the store screen, rendered by the fragment.
 */
sealed class StoreEffect

/** Shows the activity's extra content (banner area). */
object ShowExtraContent : StoreEffect()

/** Opens the sale reward offer. */
object ShowSaleRewardEffect : StoreEffect()
