/*
 * Singleton navigation UiAction. Equality accepts any instance of the class, and hashCode is a
 * fixed constant, so the inherited showSaleReward flag never affects comparisons or hashing.
 */
package app.event;

public final class PrivacyToSaleVipFirstScreen extends UiAction {
    public static final PrivacyToSaleVipFirstScreen instance = new PrivacyToSaleVipFirstScreen();

    @Override
    public final int hashCode() {
        return 1025616177;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof PrivacyToSaleVipFirstScreen);
    }

    @Override
    public final String toString() {
        return "PrivacyToSaleVipFirstScreen";
    }
}
