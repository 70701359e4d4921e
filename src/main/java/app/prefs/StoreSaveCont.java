package app.prefs;

import ja.g_2;
import la.c_2;

public final class StoreSaveCont extends c_2 {
    public Object result;
    public int state;
    public final PreferenceFlowMapper store;

    public StoreSaveCont(PreferenceFlowMapper store, g_2 continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // result has to be stored before this call, because the store's dispatch reads it back on
        // resume.
        return this.store.dispatch(null, this);
    }
}
