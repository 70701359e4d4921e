/*
 * Coroutine body, invoked with a CoroutineScope and a continuation, that gets the GameFragment's
 * analytics, casts it to FirebaseEventTracker and calls trackDoubleClapButton once, finishing in a
 * single step with no suspension.
 */
package app.listeners;

import find.my.phone.by.clapping.view.GameFragment;

import app.analytics.FirebaseEventTracker;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that reports a game screen event to the analytics tracker.
 */
public final class GameCloseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final GameFragment fragment;

    public GameCloseCoroutine(GameFragment gameFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = gameFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance bound to the same fragment, so one object is never
        // reused across runs.
        return new GameCloseCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GameCloseCoroutine) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed result is a failure, before any analytics call is made.
        ResultKt.throwOnFailure(obj);
        ((FirebaseEventTracker) this.fragment.getAnalytics()).trackDoubleClapButton();
        return Unit.INSTANCE;
    }
}
