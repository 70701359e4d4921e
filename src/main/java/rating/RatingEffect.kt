package rating

/** One-off effects of the rating dialog. */
sealed class RatingEffect

/** Open the app's page in the store. */
object OpenStore : RatingEffect()
