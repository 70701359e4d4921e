package app.event;

/**
 * Singleton navigation action; its showSaleReward flag is shared by everyone holding the instance.
 */
public final class SettingToPrivacyScreen extends UiAction {
    public static final SettingToPrivacyScreen instance = new SettingToPrivacyScreen();

    @Override
    public final int hashCode() {
        return 1686403393;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof SettingToPrivacyScreen);
    }

    @Override
    public final String toString() {
        return "SettingToPrivacyScreen";
    }
}
