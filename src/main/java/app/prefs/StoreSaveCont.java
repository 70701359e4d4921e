/*
 * Keeps the suspension state of a PreferenceFlowMapper.dispatch call. invokeSuspend records the
 * resume value in result, flags state, and calls dispatch again with itself.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreSaveCont extends ContinuationImpl {
    public Object result;
    public int state;
    public final PreferenceFlowMapper store;

    public StoreSaveCont(PreferenceFlowMapper store, Continuation continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // this is passed so dispatch gets back the saved result and state.
        return this.store.dispatch(null, this);
    }
}
