package app.event

/** Navigation to the content choice of [contentName]. */
data class SearchRequest(val contentName: String, val itemNameHeader: String) : UiAction()
