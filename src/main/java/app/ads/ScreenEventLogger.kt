/*
 * Holds the controller, the choice and the header, and on run passes them to resolveRequest.
 */
package app.ads

/** Opens the content choice [event] under the header [type] from the settings screen (RecordRequest). */
class ScreenEventLogger(
    private val controller: AdController,
    private val event: String,
    private val type: String,
) {
    suspend fun run() = resolveRequest(controller, event, type)
}
