package app.listeners

/**
 * Shared no-op callback; this single instance serves every caller that needs nothing done.
 */
internal object UnitLambda : () -> Unit {
    override fun invoke() = Unit

    /** The object itself, the name the render code uses. */
    val EMPTY: () -> Unit
        get() = this
}
