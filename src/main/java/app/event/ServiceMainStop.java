/*
 * Stateless ServiceAction singleton: equals accepts any ServiceMainStop, and hashCode returns a
 * fixed constant, so every instance acts as the same key.
 */
package app.event;

public final class ServiceMainStop extends ServiceAction {
    public static final ServiceMainStop instance = new ServiceMainStop();

    @Override
    public final int hashCode() {
        return 192227407;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof ServiceMainStop);
    }

    @Override
    public final String toString() {
        return "ServiceMainStop";
    }
}
