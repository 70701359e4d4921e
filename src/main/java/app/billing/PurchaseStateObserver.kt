package app.billing

/** The purchase state holder of [activity]; nothing reads it. */
class PurchaseStateObserver(val activity: BillingActivity)
