package app.model;

import shared.IndexedAction;

public final class SessionHolder {

    public static final int DEFAULT_STATE = 0;

    // The instance is created and discarded; only the construction runs.
    static {
        new IndexedAction(17);
    }

    public final SessionInfo info;

    /**
     * Stores the given info unchanged, and null is accepted.
     */
    public SessionHolder(SessionInfo sessionInfo) {
        this.info = sessionInfo;
    }
}
