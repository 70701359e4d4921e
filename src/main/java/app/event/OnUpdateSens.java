/*
 * DetectorAction that carries a sensitivity value. Equality and hashing depend only on sens, so
 * two actions with the same value compare equal.
 */
package app.event;

import util.StringHelper;

public final class OnUpdateSens implements DetectorAction {
    public final int sens;

    public OnUpdateSens(int sens) {
        this.sens = sens;
    }

    @Override
    public final int hashCode() {
        // The hash is sens itself, so sens 5 hashes to 5, consistent with equals comparing only
        // sens.
        return sens;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null before the cast.
        if (!(other instanceof OnUpdateSens)) return false;
        OnUpdateSens that = (OnUpdateSens) other;
        if (!(sens == that.sens)) return false;
        return true;
    }

    @Override
    public final String toString() {
        return StringHelper.concat(new StringBuilder("OnUpdateSens(sens="), sens, ")");
    }
}
