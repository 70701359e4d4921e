package app.event

/** Navigation from the settings screen to the content choice of [contentName]. */
data class RecordRequest(val contentName: String, val itemNameHeader: String) : UiAction()
