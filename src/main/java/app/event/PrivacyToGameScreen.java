package app.event;

/**
 * Shared UiAction instance; equality and hash depend only on the class, not on showSaleReward.
 */
public final class PrivacyToGameScreen extends UiAction {
    public static final PrivacyToGameScreen instance = new PrivacyToGameScreen();

    @Override
    public final int hashCode() {
        return 1744331817;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof PrivacyToGameScreen);
    }

    @Override
    public final String toString() {
        return "PrivacyToGameScreen";
    }
}
