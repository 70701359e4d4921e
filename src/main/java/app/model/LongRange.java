package app.model;

/**
 * Holds two long values.
 */
public final class LongRange {

    /**
     * Nothing enforces low <= high, and both fields stay mutable.
     */
    public long low;

    public long high;
}
