/*
 * Sends a subtree accessibility-state change from a view to its parent, but only when the
 * AccessibilityManager exists and is enabled.
 */
package app.view

import android.view.View
import android.view.accessibility.AccessibilityManager

/** The accessibility notice ViewTagIterator sends after it stores a tag value (ViewCompat keeps its own private). */
object ViewHelper {
    /** Tells [view]'s parent that content of [changeType] changed in it, when accessibility is on. */
    fun notifyAccessibilityChange(changeType: Int, view: View) {
        val manager = view.context.getSystemService(AccessibilityManager::class.java)
        if (manager != null && manager.isEnabled) {
            // A view with no parent skips the call silently.
            view.parent?.notifySubtreeAccessibilityStateChanged(view, view, changeType)
        }
    }
}
