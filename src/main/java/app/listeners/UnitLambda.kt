package app.listeners

/**
 * Shared no-op callback; this single instance serves every caller that needs nothing done.
 */
internal object UnitLambda : () -> Unit {
    override fun invoke() = Unit
}
