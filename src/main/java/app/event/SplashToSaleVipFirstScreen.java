package app.event;

/**
 * Carries no data; equality depends only on the runtime class, never on the inherited
 * showSaleReward field.
 */
public final class SplashToSaleVipFirstScreen extends UiAction {
    public static final SplashToSaleVipFirstScreen instance = new SplashToSaleVipFirstScreen();

    @Override
    public final int hashCode() {
        return 520635456;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof SplashToSaleVipFirstScreen);
    }

    @Override
    public final String toString() {
        return "SplashToSaleVipFirstScreen";
    }
}
