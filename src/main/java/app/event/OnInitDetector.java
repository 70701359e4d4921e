/*
 * Stateless DetectorAction singleton: equality matches any OnInitDetector, and hashCode is a fixed
 * constant, so instances are interchangeable as map or set keys.
 */
package app.event;

public final class OnInitDetector implements DetectorAction {
    public static final OnInitDetector instance = new OnInitDetector();

    @Override
    public final int hashCode() {
        return 1546834264;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof OnInitDetector);
    }

    @Override
    public final String toString() {
        return "OnInitDetector";
    }
}
