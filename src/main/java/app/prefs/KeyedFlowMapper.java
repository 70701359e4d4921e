package app.prefs;

import db.e_2;
import db.f_2;
import fa.y_2;
import ja.g_2;
import ka.a_2;

public final class KeyedFlowMapper implements e_2 {
    public final e_2 flow;
    public final String name;
    public final MusicSettingsStore keys;

    public KeyedFlowMapper(e_2 flow, String name, MusicSettingsStore keys) {
        this.flow = flow;
        this.name = name;
        this.keys = keys;
    }

    @Override
    public final Object a(f_2 flowCollector, g_2 continuation) {
        // Each collection gets its own SoundCategoryResolver, so nothing is shared between
        // collectors.
        SoundCategoryResolver resolver = new SoundCategoryResolver(flowCollector, name, keys);
        Object result = this.flow.a(resolver, continuation);
        // A suspended upstream result is returned as is; anything else becomes y_2.a.
        if (result == a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return y_2.a;
    }
}
