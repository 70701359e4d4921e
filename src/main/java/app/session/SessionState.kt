/*
 * Declares only the SessionState enum; its five constants carry no data of their own.
 */
package app.session

/** What trackSessionStart found: which of the session events it is to send. */
enum class SessionState {
    FIRST_OPEN,
    SESSION_START,
    SESSION_START_AND_RETENTION,
    RETENTION,
    NONE,
}
