package privacy

/** The privacy policy screen's state is the one class policy.PolicyState. */
typealias PrivacyPolicyState = policy.PolicyState
