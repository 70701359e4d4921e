/*
 * Models the billing flow as a sealed hierarchy of two singleton states, so a when over
 * BillingActivityState can cover Idle and LaunchPurchase exhaustively.
 */
package appstates

/** State of the activity's billing flow, set by the store screen and rendered by the activity. */
sealed class BillingActivityState

/** The billing flow states: [Idle] at rest, [LaunchPurchase] asks the activity to start a purchase. */
object BillingStates {
    object Idle : BillingActivityState()

    object LaunchPurchase : BillingActivityState()
}
