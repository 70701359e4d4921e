/*
 * Navigation UiAction that carries a target screen id. Equality and hashing use only that id, so
 * two separately created instances for the same screen compare equal and collide as keys.
 */
package app.event;

import util.StringHelper;

/**
 * Each instance carries its own showSaleReward flag, which equals and hashCode ignore; only screenId
 * counts.
 */
public final class NavigateActivityToScreenId extends UiAction {
    public final int screenId;

    public NavigateActivityToScreenId(int screenId) {
        this.screenId = screenId;
    }

    @Override
    public final int hashCode() {
        // The id itself is the hash, so screenId 7 hashes to 7, which matches equals comparing
        // only screenId.
        return screenId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also returns false for null, so a null argument never reaches the cast.
        if (!(other instanceof NavigateActivityToScreenId)) return false;
        NavigateActivityToScreenId that = (NavigateActivityToScreenId) other;
        if (!(screenId == that.screenId)) return false;
        return true;
    }

    @Override
    public final String toString() {
        return StringHelper.concat(new StringBuilder("NavigateActivityToScreenId(screenId="), screenId, ")");
    }
}
