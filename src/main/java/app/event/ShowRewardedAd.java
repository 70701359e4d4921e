/*
 * AdsState singleton that also exposes a fixed rewarded-video unit id. Equality and hashing depend
 * only on the class; adUnitId is left out, and it is the same for every instance.
 */
package app.event;

public final class ShowRewardedAd extends AdsState {
    public static final ShowRewardedAd instance = new ShowRewardedAd();

    /** The rewarded placement that is shown. */
    public final String adUnitId = "DefaultRewardedVideo";

    @Override
    public final int hashCode() {
        return -1672076404;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof ShowRewardedAd);
    }

    @Override
    public final String toString() {
        return "ShowRewardedAd";
    }
}
