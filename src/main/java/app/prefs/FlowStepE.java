/*
 * Holds the state of a suspended IndexedChunkCollector.emit call. Its result and label are saved
 * here, and on resumption invokeSuspend re-enters emit with this object, passing null as the value
 * argument.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowStepE extends ContinuationImpl {
    public Object result;
    public int label;
    public final IndexedChunkCollector owner;

    public FlowStepE(IndexedChunkCollector indexedChunkCollector, Continuation continuation) {
        super(continuation);
        this.owner = indexedChunkCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the emit call as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
