package appstates

/** The privacy policy was accepted. */
object PolicyAcceptedEvent

/** The congratulation effect shown after the policy is accepted. */
object CongratsEffect

/** Asks the activity to show its extra content panel. */
object ExtraContentEvent

/** Asks the activity to open the sale reward screen. */
object SaleRewardEvent
