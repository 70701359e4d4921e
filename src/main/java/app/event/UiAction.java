package app.event;

public abstract class UiAction {
    /**
     * Show the sale reward after this navigation: set when the third interstitial has been shown.
     * Starts false; the subclasses leave it out of equals and hashCode.
     */
    public boolean showSaleReward = false;
}
