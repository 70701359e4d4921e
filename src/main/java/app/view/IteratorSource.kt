/*
 * Sequence whose iterator depends on kind. 0 iterates a ViewGroup's children, 1 an Iterable, 2 a
 * sequence-builder block; any other value returns source itself as the iterator.
 */
package app.view

import android.view.ViewGroup
import androidx.core.view.iterator

class IteratorSource(val source: Any, val kind: Int) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> (source as ViewGroup).iterator()
            1 -> (source as Iterable<Any?>).iterator()
            2 -> kotlin.sequences.iterator(source as suspend SequenceScope<Any?>.() -> Unit)
            else -> source as Iterator<Any?>
        }
    }
}
