/*
 * Stores injector providers by class in a LinkedHashMap, which keeps insertion order, and mirrors
 * the map's size into a public field each time put runs.
 */
package bindings;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The injector factory of each injected class, keyed by the class (dagger's
 * Map<Class<?>, Provider<AndroidInjector.Factory<?>>>).
 */
public final class InjectorBindings extends LinkedHashMap<Class<?>, Provider<?>> {
    /** The shared empty map used when there are no bindings. */
    public static final Map<String, Provider<?>> EMPTY = Collections.emptyMap();

    /** The number of bindings, kept up to date by put. */
    public int size;

    @Override
    public Provider<?> put(Class<?> key, Provider<?> value) {
        Provider<?> previous = super.put(key, value);
        // Example: putting the same class twice returns the first provider and leaves size at 1.
        size = size();
        return previous;
    }
}
