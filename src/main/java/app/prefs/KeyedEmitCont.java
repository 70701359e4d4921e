/*
 * Holds the suspension state for SoundCategoryResolver.dispatch. On resume it saves the incoming
 * value in result, flags state, and calls dispatch again with itself.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyedEmitCont extends ContinuationImpl {
    public Object result;
    public int state;
    public final SoundCategoryResolver emitter;

    public KeyedEmitCont(SoundCategoryResolver emitter, Continuation continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // Passing this hands dispatch the object that carries result and state.
        return this.emitter.dispatch(null, this);
    }
}
