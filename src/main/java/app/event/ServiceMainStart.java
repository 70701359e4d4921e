/*
 * Stateless ServiceAction singleton: equals accepts any ServiceMainStart, and hashCode returns a
 * fixed constant, so every instance acts as the same key.
 */
package app.event;

public final class ServiceMainStart extends ServiceAction {
    public static final ServiceMainStart instance = new ServiceMainStart();

    @Override
    public final int hashCode() {
        return 1664069045;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof ServiceMainStart);
    }

    @Override
    public final String toString() {
        return "ServiceMainStart";
    }
}
