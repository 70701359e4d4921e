/*
 * Wraps one raw ArrayList created empty with the given capacity; the reference is final but the
 * contents can change.
 */
package common;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list, created empty with the given initial capacity.
 */
public final class ListHolder {
    public final List list;

    public ListHolder(int capacity) {
        this.list = new ArrayList(capacity);
    }
}
