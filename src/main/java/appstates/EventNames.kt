package appstates

/** The billing activity's event names for the app.event actions (one class each). */
typealias MainNavState = app.event.UiAction

typealias RecreateActivity = app.event.ChangeTheme

typealias RequestRewardedAd = app.event.ShowRewardedAd
