package app.coroutines

/** The coroutine builders are one object, app.listeners.CoroutineUtils. */
typealias CoroutineStarter = app.listeners.CoroutineUtils
