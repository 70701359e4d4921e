/*
 * Stateless DetectorAction singleton: equality matches any OnStopDetector, and hashCode is a fixed
 * constant, so instances are interchangeable as keys.
 */
package app.event;

public final class OnStopDetector implements DetectorAction {
    public static final OnStopDetector instance = new OnStopDetector();

    @Override
    public final int hashCode() {
        return -1893309878;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof OnStopDetector);
    }

    @Override
    public final String toString() {
        return "OnStopDetector";
    }
}
