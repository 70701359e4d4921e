package find.my.phone.by.clapping.viewmodel.appstates

/** The billing flow state under the name the sale screen uses. */
typealias BillingState = appstates.BillingActivityState
