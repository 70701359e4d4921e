package app.listeners

import find.my.phone.by.clapping.view.GameFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The game screen's double-clap launch block: GameCloseCoroutine, which logs the double-clap button. */
@Suppress("UNCHECKED_CAST")
internal fun doubleClapChangeBlock(fragment: GameFragment, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    GameCloseCoroutine(fragment, continuation) as suspend CoroutineScope.() -> Unit
