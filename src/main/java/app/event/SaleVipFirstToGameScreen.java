package app.event;

/**
 * equals and hashCode ignore the inherited showSaleReward flag, so copies with and without it
 * compare equal.
 */
public final class SaleVipFirstToGameScreen extends UiAction {
    public static final SaleVipFirstToGameScreen instance = new SaleVipFirstToGameScreen();

    @Override
    public final int hashCode() {
        return -1891762357;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof SaleVipFirstToGameScreen);
    }

    @Override
    public final String toString() {
        return "SaleVipFirstToGameScreen";
    }
}
