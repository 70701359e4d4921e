package rating

/** What the rating dialog's stars act on. */
interface RatingTarget
