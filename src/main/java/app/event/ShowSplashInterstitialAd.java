package app.event;

/**
 * Stateless action; equal to every instance of its class regardless of the showSaleReward flag.
 */
public final class ShowSplashInterstitialAd extends UiAction {
    public static final ShowSplashInterstitialAd instance = new ShowSplashInterstitialAd();

    @Override
    public final int hashCode() {
        return -1966706261;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof ShowSplashInterstitialAd);
    }

    @Override
    public final String toString() {
        return "ShowSplashInterstitialAd";
    }
}
