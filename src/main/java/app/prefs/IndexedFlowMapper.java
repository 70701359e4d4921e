package app.prefs;

import db.e_2;
import db.f_2;
import fa.y_2;
import ja.g_2;
import ka.a_2;

/**
 * Chooses the PreferenceFlowMapper mode from index for each collection; the upstream flow is read
 * only when collected.
 */
public final class IndexedFlowMapper implements e_2 {
    public final e_2 flow;
    public final int index;
    public final MusicSettingsStore keys;

    public IndexedFlowMapper(e_2 storeData, MusicSettingsStore keys, int n) {
        this.index = n;
        this.flow = storeData;
        this.keys = keys;
    }

    @Override
    public final Object a(f_2 flowCollector, g_2 continuation) {
        switch (this.index) {
            // Any index other than 0 or 1 uses mode 2; for example index 5 maps to 2.
            default: {
                Object result = this.flow.a(new PreferenceFlowMapper(flowCollector, keys, 2), continuation);
                // A suspended upstream is passed back so the caller suspends too; any other result
                // becomes y_2.a.
                return result == a_2.COROUTINE_SUSPENDED ? result : y_2.a;
            }
            case 1: {
                Object result = this.flow.a(new PreferenceFlowMapper(flowCollector, keys, 1), continuation);
                return result == a_2.COROUTINE_SUSPENDED ? result : y_2.a;
            }
            // Case 0 falls out of the switch and is handled after it.
            case 0: 
        }
        Object result = this.flow.a(new PreferenceFlowMapper(flowCollector, keys, 0), continuation);
        return result == a_2.COROUTINE_SUSPENDED ? result : y_2.a;
    }
}
