package g9

/**
 * Paywall request for a locked feature (same shape as app.sound.SoundSetting): icon and status
 * resources, the feature's name for the screen and for analytics. The last argument is the
 * default-arguments mask and is ignored.
 */
class LockedFeatureRequest(
    val iconRes: Int?,
    val statusRes: Int?,
    val nameUi: String,
    val nameBi: String,
    mask: Int = 0
)
