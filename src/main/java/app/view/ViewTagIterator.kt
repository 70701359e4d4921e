/*
 * One field set serves two roles, chosen by constructor. Over an IndexedMap it walks occupied
 * slots, checks modCount and supports remove. Over a Class it reads and writes a view tag keyed by
 * index, or calls the framework hooks from SDK minSdk up. Methods cast map to the type their role
 * expects, so calling the other role's methods throws ClassCastException.
 */
package app.view

import android.os.Build
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import maps.IndexedMap
import java.io.Serializable
import java.util.ConcurrentModificationException

abstract class ViewTagIterator {
    var index: Int = 0
    val map: Serializable
    var expectedModCount: Int
    /**
     * In map mode -1 means no element is ready to remove; otherwise it is that slot. In tag mode
     * it is the first SDK level that uses the framework hooks.
     */
    var minSdk: Int

    constructor(map: IndexedMap) {
        this.map = map
        this.minSdk = -1
        this.expectedModCount = map.modCount
        this.advanceToValid()
    }

    fun checkForComodification() {
        if ((this.map as IndexedMap).modCount != this.expectedModCount) {
            throw ConcurrentModificationException()
        }
    }

    fun getTagValue(view: View): Any? {
        // Below minSdk it reads the tag stored under index and returns it only if it is an
        // instance of the class. A String type with an Integer tag gives null.
        if (Build.VERSION.SDK_INT >= this.minSdk) {
            return frameworkGet(view)
        }
        val tag = view.getTag(this.index)
        if ((this.map as Class<*>).isInstance(tag)) {
            return tag
        }
        return null
    }

    // Skips the slots that hold no entry.
    fun advanceToValid() {
        val entries = this.map as IndexedMap

        // A negative presence entry marks an empty slot. With presence [-1, 3], index moves from 0
        // to 1 and stops.
        while (this.index < entries.length && entries.presenceArray[this.index] < 0) {
            this.index++
        }
    }

    fun setTagValue(view: View, value: Any?) {
        if (Build.VERSION.SDK_INT >= this.minSdk) {
            frameworkSet(view, value)
        } else if (shouldUpdate(getTagValue(view), value)) {
            val delegate = ViewCompat.getAccessibilityDelegate(view)
            ViewCompat.setAccessibilityDelegate(view, delegate ?: AccessibilityDelegateCompat())
            view.setTag(this.index, value)
            ViewHelper.notifyAccessibilityChange(this.expectedModCount, view)
        }
    }

    fun hasNext(): Boolean {
        return this.index < (this.map as IndexedMap).length
    }

    fun remove() {
        this.checkForComodification()
        if (this.minSdk == -1) {
            throw IllegalStateException("Call next() before removing element from the iterator.")
        } else {
            val entries = this.map as IndexedMap
            entries.checkIsMutable()
            entries.removeEntryAt(this.minSdk)
            // Resetting to -1 makes a second remove without a new element throw. Taking the new
            // modCount keeps this iterator valid after its own removal.
            this.minSdk = -1
            this.expectedModCount = entries.modCount
        }
    }

    constructor(index: Int, type: Class<*>, expectedModCount: Int, minSdk: Int) {
        this.index = index
        this.map = type
        this.expectedModCount = expectedModCount
        this.minSdk = minSdk
    }

    abstract fun frameworkGet(view: View): Any?

    abstract fun frameworkSet(view: View, value: Any?)

    abstract fun shouldUpdate(oldValue: Any?, newValue: Any?): Boolean
}
