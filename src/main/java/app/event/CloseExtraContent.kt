/*
 * A stateless object, so one shared instance serves every close.
 */
package app.event

/** Closes the extra-content panel. */
object CloseExtraContent : ExtraContentAction() {
    override fun toString(): String = "CloseExtraContent"
}
