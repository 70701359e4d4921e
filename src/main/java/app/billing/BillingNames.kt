package app.billing

/** The activity's billing side is BillingActivity itself. */
typealias BillingViewModel = BillingActivity
