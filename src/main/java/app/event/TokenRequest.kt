package app.event

/** Navigation from the content choice to its inner list [contentName]. */
data class TokenRequest(val contentName: String, val itemNameHeader: String) : UiAction()
