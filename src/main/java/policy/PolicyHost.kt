package policy

/** What the policy screen's buttons act on. */
interface PolicyHost
