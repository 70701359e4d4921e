/*
 * Singleton navigation UiAction. Equality accepts any instance of the class, and hashCode is a
 * fixed constant, so the inherited showSaleReward flag never changes comparisons or hashing.
 */
package app.event;

public final class SplashToPrivacyPolicyScreen extends UiAction {
    public static final SplashToPrivacyPolicyScreen instance = new SplashToPrivacyPolicyScreen();

    @Override
    public final int hashCode() {
        return -2126590484;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof SplashToPrivacyPolicyScreen);
    }

    @Override
    public final String toString() {
        return "SplashToPrivacyPolicyScreen";
    }
}
