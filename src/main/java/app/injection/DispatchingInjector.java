/*
 * Injects members into objects by looking up a factory provider for the object's runtime class.
 * The constructor turns the class-keyed bindings into a read-only map keyed by class name, built
 * once. inject then gets the provider for the instance's class, obtains a factory, creates an
 * injector for that instance and calls it. A class with no binding fails with an
 * IllegalArgumentException that also names any bound superclasses.
 */
package app.injection;

import bindings.InjectorBindings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

public final class DispatchingInjector implements Injector, dagger.android.AndroidInjector<Object> {
    public final Map<String, Provider<?>> injectorFactories;

    public DispatchingInjector(InjectorBindings bindings) {
        Map injectors = InjectorBindings.EMPTY;
        // With no bindings, the field keeps InjectorBindings.EMPTY and no new map is built.
        if (!bindings.isEmpty()) {
            // For size 10, the capacity below is (int)(10 / 0.75 + 1) = 14; sizes under 3 get size
            // + 1.
            int size = bindings.size;
            // initial capacity that holds the expected size without rehashing
            Map map = new LinkedHashMap<>(size < 3 ? size + 1
                    : size < 1073741824 ? (int) (size / 0.75F + 1.0F) : Integer.MAX_VALUE);
            map.putAll(injectors);
            for (Object item : bindings.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                // Keys come from Class.getName, the same method inject uses for its lookup, so
                // each binding's Class key becomes its string name.
                map.put(((Class) entry.getKey()).getName(), entry.getValue());
            }
            // Wrapping makes the stored map read-only after construction.
            injectors = Collections.unmodifiableMap(map);
        }
        injectorFactories = injectors;
    }

    /**
     * The lookup uses only the exact runtime class name, so a binding for a superclass never
     * serves a subclass; it is only reported.
     */
    public final void inject(Object instance) {
        var instanceName = instance.getClass().getName();
        var injectorFactoryProvider = injectorFactories.get(instanceName);
        if (injectorFactoryProvider == null) {
            var injectorFactoryNames = new ArrayList<String>();
            // Walks from the runtime class up through each superclass to Object and collects the
            // names that have a bound factory, solely to build the error message.
            for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
                var name = clazz.getCanonicalName();
                if (injectorFactories.containsKey(name)) {
                    injectorFactoryNames.add(name);
                }
            }
            String type = instance.getClass().getCanonicalName();
            // For an unbound subclass whose superclass is bound, the longer message names the
            // subclass and lists the matching superclass names in bracketed list form.
            String message =
                    injectorFactoryNames.isEmpty()
                            ? String.format("No injector factory bound for Class<%s>", type)
                            : String.format(
                                    "No injector factory bound for Class<%1$s>."
                                            + " Injector factories were bound for supertypes of %1$s: %2$s. Did you mean"
                                            + " to bind an injector factory for the subtype?",
                                    type, injectorFactoryNames);
            throw new IllegalArgumentException(message);
        }
        // A new factory is fetched from the provider on each call, and it creates an injector for
        // this specific instance before injecting into it.
        InjectorFactoryBase injectorFactory = (InjectorFactoryBase) injectorFactoryProvider.get();
        try {
            injectorFactory.create(instance).inject(instance);
        } catch (ClassCastException e) {
            String factoryType = injectorFactory.getClass().getCanonicalName();
            String message =
                    String.format(
                            "%s does not implement AndroidInjector.Factory<%s>",
                            factoryType, instance.getClass().getCanonicalName());
            throw new RuntimeException(message, e);
        }
    }
}
