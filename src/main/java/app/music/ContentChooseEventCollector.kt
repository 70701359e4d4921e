/*
 * Handles screen events for the content-choose fragment. invoke builds a fresh collector that
 * holds the event, then runs invokeSuspend. InitScreenEvent and SoundSelectedForMain both reload
 * the fragment's content. SoundSelectedForMain also selects the named sound in the player and then
 * posts InitScreenEvent; any other event does nothing.
 */
package app.music

import app.event.InitScreenEvent
import app.event.ScreenEvent
import events.SoundSelectedForMain
import find.my.phone.by.clapping.view.content.ContentChooseFragment
import kotlin.coroutines.Continuation
import sound.DefaultSoundPlayer

class ContentChooseEventCollector(val fragment: ContentChooseFragment, val contentName: String, completion: Continuation<Any?>?) :
    Function2<Any?, Any?, Any?> {
    var event: Any? = null

    fun create(value: Any?, completion: Continuation<*>): ContentChooseEventCollector {
        val collector = ContentChooseEventCollector(this.fragment, this.contentName, completion as Continuation<Any?>)
        collector.event = value
        return collector
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each event gets its own copy, so the event field is never shared between calls.
        val collector = this.create(p1 as ScreenEvent, p2 as Continuation<*>)
        collector.invokeSuspend(Result.success(Unit))
        return Unit
    }

    fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failed result before any event is handled.
        result.getOrThrow()
        val event = this.event as ScreenEvent
        val fragment = this.fragment
        val contentName = this.contentName
        if (event is InitScreenEvent) {
            fragment.chooseViewModel.loadContent(contentName)
        } else if (event is SoundSelectedForMain) {
            fragment.chooseViewModel.loadContent(contentName)
            val sound = fragment.sound
            (sound as DefaultSoundPlayer).select(event.name)
            fragment.analytics.screenEvent.post(InitScreenEvent)
        }
        return Unit
    }
}
