package app.event;

/**
 * Base of the rewarded-ad request states (ShowRewardedAd, StopShowRewardedAd, RequestRewardedAd).
 * They also travel on the navigation stream, so this is a UiAction.
 */
public abstract class AdsState extends UiAction {
}
