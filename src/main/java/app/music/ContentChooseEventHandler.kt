/*
 * A one-argument function bound to ContentChooseFragment that dispatches each ContentChooseEvent
 * by subtype. Sound selection, main or inner, updates the player and then reloads the content
 * named in the fragment's arguments. A loaded list toggles the list and empty views, goes to the
 * adapter's differ, and refreshes the shared view model. Navigation to an inner list starts an
 * ad-controller coroutine and reloads; any other subtype throws NoWhenBranchMatchedException.
 */
package app.music

import app.ads.ResolveTokenCoroutine
import android.view.View
import events.ContentChooseEvent
import events.ListLoaded
import events.NavigateToInner
import events.SoundSelected
import events.SoundSelectedInner
import events.TrackClick
import find.my.phone.by.clapping.view.content.ContentChooseFragment
import java.util.Collections
import java.util.concurrent.Executor
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sound.DefaultSoundPlayer

class ContentChooseEventHandler(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val event = p1 as ContentChooseEvent
        val receiver = this.receiver as ContentChooseFragment
        when (event) {
            is TrackClick -> {
                receiver.analytics.track(event.name)
            }
            is SoundSelected -> {
                val sound = receiver.sound
                (sound as DefaultSoundPlayer).select(event.name)
                val viewModel = receiver.chooseViewModel
                // requireArguments throws if the fragment has no arguments, and fromBundle throws
                // if either string key is missing.
                val bundle = receiver.requireArguments()
                viewModel.loadContent(ContentChooseFragmentArgs.fromBundle(bundle).contentName)
            }
            is SoundSelectedInner -> {
                val sound = receiver.sound
                (sound as DefaultSoundPlayer).selectInner(event.name)
                val viewModel = receiver.chooseViewModel
                val bundle = receiver.requireArguments()
                viewModel.loadContent(ContentChooseFragmentArgs.fromBundle(bundle).contentName)
            }
            is ListLoaded -> {
                val list = event.list
                // An empty list shows the empty view in place of the list. A null binding skips
                // both visibility changes.
                if (list.isEmpty()) {
                    receiver.binding?.list?.visibility = View.GONE
                    receiver.binding?.emptyView?.visibility = View.VISIBLE
                } else {
                    receiver.binding?.list?.visibility = View.VISIBLE
                    receiver.binding?.emptyView?.visibility = View.GONE
                }
                val adapter = receiver.binding?.list?.adapter
                // The list's adapter must be a ContentChooseAdapter. A null binding or adapter
                // reaching this cast throws.
                val differ = (adapter as ContentChooseAdapter).differ
                // The first list is applied at once, later ones are diffed on the background executor.
                // Submitting the same list instance again is a no-op.
                differ.submitList(list)
                receiver.sharedContentViewModel.value.refresh()
            }
            is NavigateToInner -> {
                val adController = receiver.adController
                val listName = event.listName
                val itemNameHeader = event.itemNameHeader
                // launch does not wait, so the reload below runs before the coroutine finishes.
                adController.scope().launch(
                    block = ResolveTokenCoroutine(adController, listName, itemNameHeader, null) as suspend CoroutineScope.() -> Unit
                )
                val viewModel = receiver.chooseViewModel
                val bundle = receiver.requireArguments()
                viewModel.loadContent(ContentChooseFragmentArgs.fromBundle(bundle).contentName)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
