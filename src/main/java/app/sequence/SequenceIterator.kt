/*
 * Turns a SequenceSource into one iterator; the constructor used fixes the mode. Flattening maps
 * each element of source.b through source.c and then source.d into an inner iterator, and drains
 * each one in turn. Pairing walks source.b beside the sequence in source.c and joins each pair
 * with source.d.
 */
package app.sequence

// Mode 1 flattens the source into the iterators its transforms return; mode 2 pairs the elements of two sequences.
class SequenceIterator private constructor(private val mode: Int, private val source: SequenceSource) : Iterator<Any?> {
    constructor(source: SequenceSource, i: Int) : this(2, source)
    constructor(source: SequenceSource) : this(1, source)
    private val sourceIterator: Iterator<Any?> = source.b.iterator()
    private var current: Any? = if (mode == 2) (source.c as Sequence<Any?>).iterator() else null

    final fun advance(): Boolean {
        // A null current yields null here, not false, so it is left for the loop below to fill.
        if ((current as Iterator<Any?>?)?.hasNext() == false)
            current = null

        while (current == null) {
            if (sourceIterator.hasNext() == false) {
                return false
            } else {
                val nextItem = sourceIterator.next()
                val iterator = (source.d as (Any?) -> Any?)((source.c as (Any?) -> Any?)(nextItem)) as Iterator<Any?>
                // Empty inner iterators are skipped. If a maps to an empty iterator and b maps to
                // [x], the loop passes a and stops at b.
                if (iterator.hasNext()) {
                    current = iterator
                    return true
                }
            }
        }
        return true
    }

    /**
     * Pairing ends with the shorter side: three elements against two give two pairs.
     */
    override fun hasNext(): Boolean {
        when (mode) {
            0 -> return sourceIterator.hasNext()
            1 -> return advance()
            else -> return sourceIterator.hasNext() && (current as Iterator<Any?>).hasNext()
        }
    }
    override fun next(): Any? {
        when (mode ) {
            0 -> return sourceIterator.next().also { current = it }
            1 -> {
                if (advance())
                    return (current as Iterator<Any?>).next()
                else
                    throw NoSuchElementException()
            }
            else -> return (source.d as (Any?, Any?) -> Any?)(sourceIterator.next(), (current as Iterator<Any?>).next())
        }
    }
}
