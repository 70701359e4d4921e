package app.event;

/**
 * Singleton UiAction; equals ignores showSaleReward, so copies with and without it are equal.
 */
public final class StopNavigation extends UiAction {
    public static final StopNavigation instance = new StopNavigation();

    @Override
    public final int hashCode() {
        return 471570958;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof StopNavigation);
    }

    @Override
    public final String toString() {
        return "StopNavigation";
    }
}
