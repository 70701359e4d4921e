/*
 * Holds the controller, the choice and the header, and on run passes them to resolveSearch.
 */
package app.ads

/** Opens the content choice [event] under the header [type] from the game screen (SearchRequest). */
class AdEventLogger(
    private val controller: AdController,
    private val event: String,
    private val type: String,
) {
    suspend fun run() = resolveSearch(controller, event, type)
}
