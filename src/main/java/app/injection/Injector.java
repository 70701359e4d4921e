/*
 * The two defaults call each other, so an implementation that overrides neither recurses until a
 * StackOverflowError.
 */
package app.injection;

/**
 * Injects the members of an object (dagger's AndroidInjector / MembersInjector). Implementations
 * override one of the two names; each default forwards to the other.
 */
public interface Injector {
    default void inject(Object instance) {
        injectMembers(instance);
    }

    default void injectMembers(Object instance) {
        inject(instance);
    }
}
