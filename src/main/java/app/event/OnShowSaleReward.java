/*
 * Stateless UiAction singleton whose equals and fixed hashCode depend only on the class, never on
 * the inherited showSaleReward flag.
 */
package app.event;

public final class OnShowSaleReward extends UiAction {
    public static final OnShowSaleReward instance = new OnShowSaleReward();

    @Override
    public final int hashCode() {
        return 469500234;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof OnShowSaleReward);
    }

    @Override
    public final String toString() {
        return "OnShowSaleReward";
    }
}
