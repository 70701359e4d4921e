package app.event;

/**
 * Shared singleton; setting its showSaleReward sets it for every holder of instance.
 */
public final class SplashToGameScreen extends UiAction {
    public static final SplashToGameScreen instance = new SplashToGameScreen();

    @Override
    public final int hashCode() {
        return 613842488;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof SplashToGameScreen);
    }

    @Override
    public final String toString() {
        return "SplashToGameScreen";
    }
}
