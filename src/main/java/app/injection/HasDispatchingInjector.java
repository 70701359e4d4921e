package app.injection;

/**
 * Exposes the DispatchingInjector that dispatches member injection to per-class factories.
 */
public interface HasDispatchingInjector {
    DispatchingInjector androidInjector();
}
