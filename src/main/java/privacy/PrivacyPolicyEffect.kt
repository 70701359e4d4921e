package privacy

/** One-off effects of the privacy policy screen. */
sealed class PrivacyPolicyEffect

/** Open the consent SDK's privacy options form. */
object ShowPrivacyOptions : PrivacyPolicyEffect()

/** The acceptance was withdrawn: the policy is shown again. */
object ResetPrivacy : PrivacyPolicyEffect()

/** Lay the rules text out in its bold style. */
object ShowRulesStyle : PrivacyPolicyEffect()

/** The policy text was opened: scroll it to its top. */
object ShowPolicyScroll : PrivacyPolicyEffect()
