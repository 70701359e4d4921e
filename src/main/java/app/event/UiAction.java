package app.event;

public abstract class UiAction {
    /**
     * Starts false; the subclasses shown leave it out of equals and hashCode.
     */
    public boolean handled = false;

    /** The one flag, as the navigation reads it: show the sale reward after this navigation. */
    public boolean getShowSaleReward() {
        return handled;
    }

    /** The one flag, as the ad controller writes it: the third interstitial has been shown. */
    public boolean getThirdAdShown() {
        return handled;
    }

    public void setThirdAdShown(boolean thirdAdShown) {
        handled = thirdAdShown;
    }
}
