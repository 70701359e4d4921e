package app.prefs;

import ja.g_2;
import la.c_2;

public final class KeyedEmitCont extends c_2 {
    public Object result;
    public int state;
    public final SoundCategoryResolver emitter;

    public KeyedEmitCont(SoundCategoryResolver emitter, g_2 continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // Re-enters the resolver's dispatch with this object; result is filled in before so the
        // resume can read it.
        return this.emitter.dispatch(null, this);
    }
}
