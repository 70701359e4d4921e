/*
 * Immutable value carrier: one int index set at construction, with no other behaviour.
 */
package shared;

/**
 * An action identified by its index.
 */
public final class IndexedAction {
    public final int index;

    public IndexedAction(int index) {
        this.index = index;
    }
}
