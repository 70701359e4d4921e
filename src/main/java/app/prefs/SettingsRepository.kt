/*
 * A single suspend entry point that takes and returns untyped values.
 */
package app.prefs

/**
 * The suspend function that the Repo*Cont continuations re-enter when they resume; nothing in the
 * app creates those continuations.
 */
interface SettingsRepository {
    suspend fun dispatch(value: Any?): Any?
}
