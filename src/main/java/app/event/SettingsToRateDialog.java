/*
 * Singleton navigation UiAction whose equality and fixed hashCode depend only on the class. The
 * inherited showSaleReward flag is left out of both comparisons.
 */
package app.event;

public final class SettingsToRateDialog extends UiAction {
    public static final SettingsToRateDialog instance = new SettingsToRateDialog();

    @Override
    public final int hashCode() {
        return 1610445630;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof SettingsToRateDialog);
    }

    @Override
    public final String toString() {
        return "SettingsToRateDialog";
    }
}
