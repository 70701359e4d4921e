package app.prefs;

import ja.g_2;
import la.c_2;

public final class StoreFetchCont extends c_2 {
    public Object result;
    public int state;
    public final PreferenceFlowMapper store;

    public StoreFetchCont(PreferenceFlowMapper store, g_2 continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // Re-enters the store's dispatch with this object; the null first argument means the state
        // must come from these fields.
        return this.store.dispatch(null, this);
    }
}
