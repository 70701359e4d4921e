package app.event;

/**
 * Stateless singleton; type-only equality means showSaleReward never affects comparisons or
 * hashing.
 */
public final class PopBackStack extends UiAction {
    public static final PopBackStack instance = new PopBackStack();

    @Override
    public final int hashCode() {
        return 614284008;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof PopBackStack);
    }

    @Override
    public final String toString() {
        return "PopBackStack";
    }
}
