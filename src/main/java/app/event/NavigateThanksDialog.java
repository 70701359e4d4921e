package app.event;

/**
 * Singleton UiAction; setting showSaleReward on instance affects every later dispatch of that object.
 */
public final class NavigateThanksDialog extends UiAction {
    public static final NavigateThanksDialog instance = new NavigateThanksDialog();

    @Override
    public final int hashCode() {
        return -771374630;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof NavigateThanksDialog);
    }

    @Override
    public final String toString() {
        return "NavigateThanksDialog";
    }
}
