package app.billing

/** The activity's billing side is BillingActivity itself; the callbacks under the adapter's names. */
typealias BillingViewModel = BillingActivity

typealias ResultCallback = SplashCallback

typealias MainActivityCallback = ActivityLazyProvider
