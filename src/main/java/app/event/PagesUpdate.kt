package app.event

/** The pages loaded by the page source, published on the settings' pages flow. */
data class PagesUpdate(val pages: Any?)
