/*
 * A two-argument function bound to ContentChooseFragment. For each SettingsState it copies
 * firstRun into the fragment's hasLoaded flag, ignores the second argument and returns Unit.
 */
package app.music

import find.my.phone.by.clapping.viewmodel.appstates.SettingsState
import find.my.phone.by.clapping.view.content.ContentChooseFragment
import kotlin.jvm.internal.AdaptedFunctionReference

class ContentChooseStateHandler(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val state = p1 as SettingsState
        val receiver = this.receiver as ContentChooseFragment
        receiver.hasLoaded = state.firstRun
        return Unit
    }
}
