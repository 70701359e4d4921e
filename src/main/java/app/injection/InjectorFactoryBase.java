/*
 * This is a single-method interface, so a lambda or method reference can implement it.
 */
package app.injection;

/**
 * Creates the injector for one object (dagger's AndroidInjector.Factory).
 */
public interface InjectorFactoryBase {
    Injector create(Object instance);
}
