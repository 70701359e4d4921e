/*
 * Supplies a new Handler on the main looper on each invocation.
 */
package app.service

import android.os.Handler
import android.os.Looper

internal object HandlerProvider: () -> Handler {
    override fun invoke() = Handler(Looper.getMainLooper())
}
