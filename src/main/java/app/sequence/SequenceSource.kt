package app.sequence

/**
 * What SequenceIterator walks: [b] the source sequence; in mode 1 [c] maps each element and [d]
 * turns the result into an iterator, in mode 2 [c] is the second sequence and [d] pairs the
 * elements of both.
 */
class SequenceSource(val b: Sequence<Any?>, val c: Any?, val d: Any?)
