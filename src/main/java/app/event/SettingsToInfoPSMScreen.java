/*
 * Singleton navigation UiAction whose equality and fixed hashCode depend only on the class. The
 * inherited showSaleReward flag is left out of both, so flagged and unflagged instances compare
 * equal.
 */
package app.event;

public final class SettingsToInfoPSMScreen extends UiAction {
    public static final SettingsToInfoPSMScreen instance = new SettingsToInfoPSMScreen();

    @Override
    public final int hashCode() {
        return -1751143918;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof SettingsToInfoPSMScreen);
    }

    @Override
    public final String toString() {
        return "SettingsToInfoPSMScreen";
    }
}
