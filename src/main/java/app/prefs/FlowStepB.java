/*
 * Continuation for a suspended IndexedMapCollector.emit call. invokeSuspend records the resumed
 * result, marks label, and calls emit again with this same object, so emit can pick up its saved
 * state.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowStepB extends ContinuationImpl {
    public Object result;
    public int label;
    public final IndexedMapCollector owner;

    public FlowStepB(IndexedMapCollector indexedMapCollector, Continuation continuation) {
        super(continuation);
        this.owner = indexedMapCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the emit call as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
