/*
 * Stateless AdsState singleton: equals accepts any StopShowRewardedAd, and hashCode returns a
 * fixed constant, so all instances act as one key.
 */
package app.event;

public final class StopShowRewardedAd extends AdsState {
    public static final StopShowRewardedAd instance = new StopShowRewardedAd();

    @Override
    public final int hashCode() {
        return 314486062;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof StopShowRewardedAd);
    }

    @Override
    public final String toString() {
        return "StopShowRewardedAd";
    }
}
