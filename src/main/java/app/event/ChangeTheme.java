package app.event;

/**
 * Stateless UiAction singleton; equality is by class only, ignoring the inherited showSaleReward flag.
 */
public final class ChangeTheme extends UiAction {
    public static final ChangeTheme instance = new ChangeTheme();

    @Override
    public final int hashCode() {
        return -2140579679;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof ChangeTheme);
    }

    @Override
    public final String toString() {
        return "ChangeTheme";
    }
}
