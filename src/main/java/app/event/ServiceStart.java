/*
 * Stateless ServiceAction singleton: equals accepts any ServiceStart, and hashCode returns a fixed
 * constant, so all instances act as one key.
 */
package app.event;

public final class ServiceStart extends ServiceAction {
    public static final ServiceStart instance = new ServiceStart();

    @Override
    public final int hashCode() {
        return 1186569710;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof ServiceStart);
    }

    @Override
    public final String toString() {
        return "ServiceStart";
    }
}
