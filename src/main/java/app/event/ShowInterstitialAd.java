/*
 * Stateless UiAction singleton whose equals and fixed hashCode depend only on the class, never on
 * the inherited showSaleReward flag.
 */
package app.event;

public final class ShowInterstitialAd extends UiAction {
    public static final ShowInterstitialAd instance = new ShowInterstitialAd();

    @Override
    public final int hashCode() {
        return 55629604;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof ShowInterstitialAd);
    }

    @Override
    public final String toString() {
        return "ShowInterstitialAd";
    }
}
