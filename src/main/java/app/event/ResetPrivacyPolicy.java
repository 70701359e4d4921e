package app.event;

/**
 * The showSaleReward flag lives on the shared instance, so setting it affects every later use.
 */
public final class ResetPrivacyPolicy extends UiAction {
    public static final ResetPrivacyPolicy instance = new ResetPrivacyPolicy();

    @Override
    public final int hashCode() {
        return 1382134819;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof ResetPrivacyPolicy);
    }

    @Override
    public final String toString() {
        return "ResetPrivacyPolicy";
    }
}
