package rating

/** The chosen number of stars (0: none yet); [enabled] picks the darker colour for stars not chosen. */
class RatingSelection(@JvmField var value: Int = 0, @JvmField val enabled: Boolean = false)
