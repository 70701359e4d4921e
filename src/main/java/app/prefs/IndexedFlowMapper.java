/*
 * Wraps an upstream Flow and, on collect, passes each upstream emission to a PreferenceFlowMapper.
 * That mapper is bound to the downstream collector, the MusicSettingsStore and a mode number. The
 * index fixed at construction picks the mode: 1 gives 1, 0 gives 0, and any other value gives 2.
 */
package app.prefs;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class IndexedFlowMapper implements Flow {
    public final Flow flow;
    public final int index;
    public final MusicSettingsStore keys;

    /**
     * n only picks the PreferenceFlowMapper mode at collect time; for example, n = 5 falls to the
     * default branch and yields mode 2.
     */
    public IndexedFlowMapper(Flow storeData, MusicSettingsStore keys, int n) {
        this.index = n;
        this.flow = storeData;
        this.keys = keys;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.index) {
            default: {
                Object result = this.flow.collect(new PreferenceFlowMapper(flowCollector, keys, 2), continuation);
                // A suspended upstream is passed back so the caller suspends too; any other result
                // becomes Unit.INSTANCE.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 1: {
                Object result = this.flow.collect(new PreferenceFlowMapper(flowCollector, keys, 1), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            // Case 0 has no body, so control leaves the switch and reaches the collect below with
            // mode 0.
            case 0: 
        }
        Object result = this.flow.collect(new PreferenceFlowMapper(flowCollector, keys, 0), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
