/*
 * A no-argument function bound to a FirebaseEventTracker. Each call increments the stored
 * COUNT_BTN_ACCESS_STR counter, then logs btn_access_str with the new count and the tracker's
 * screen name.
 */
package app.music

import app.analytics.FirebaseEventTracker
import kotlin.jvm.internal.FunctionReferenceImpl

class AccessButtonTracker(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke(): Any? {
        val tracker = this.receiver as FirebaseEventTracker
        val count = tracker.dataStore.increment("COUNT_BTN_ACCESS_STR")
        tracker.logEvent("btn_access_str", mapOf(Pair("count", count), Pair("screen_name", tracker.screenName)))
        return Unit
    }
}
