package app.injection;

/**
 * Exposes the DispatchingInjector that dispatches member injection to per-class factories.
 */
public interface HasDispatchingInjector {
    DispatchingInjector getDispatchingInjector();

    /** The same injector, under the name dagger's HasAndroidInjector and the base screens use. */
    default DispatchingInjector androidInjector() {
        return getDispatchingInjector();
    }
}
