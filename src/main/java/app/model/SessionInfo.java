package app.model;

/**
 * The session information a {@link SessionHolder} keeps.
 */
public final class SessionInfo {
}
