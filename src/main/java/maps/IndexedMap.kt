/*
 * A removal writes -1 into the slot and bumps modCount.
 */
package maps

import java.io.Serializable

/**
 * The slots app.view.ViewTagIterator walks in order: presenceArray[i] < 0 marks an empty slot,
 * [modCount] counts removals, and a read-only map refuses them.
 */
class IndexedMap(val presenceArray: IntArray, private val isReadOnly: Boolean = false) : Serializable {
    var modCount = 0
        private set
    val length: Int get() = presenceArray.size

    fun checkIsMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    /**
     * The read-only flag is tested only in checkIsMutable, not here. An index outside 0 until
     * length throws ArrayIndexOutOfBoundsException.
     */
    fun removeEntryAt(index: Int) {
        presenceArray[index] = -1
        modCount++
    }
}
