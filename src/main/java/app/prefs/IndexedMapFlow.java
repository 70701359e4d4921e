/*
 * A Flow that collects its upstream through an IndexedMapCollector. That collector is built from
 * the downstream collector, the ConsentDataStore and a variant number taken from index. A
 * suspension from upstream.collect is handed back as COROUTINE_SUSPENDED, and a completed
 * collection returns Unit.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class IndexedMapFlow implements Flow {
    /**
     * Indexes 0, 1 and 2 become the variant of the same number; every other value becomes 3.
     */
    public final int index;
    public final Flow upstream;
    public final ConsentDataStore config;

    public IndexedMapFlow(Flow upstream, ConsentDataStore consentDataStore, int i) {
        this.index = i;
        this.upstream = upstream;
        this.config = consentDataStore;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.index;
        Flow upstream = this.upstream;
        ConsentDataStore consentDataStore = this.config;
        // the index picks which mapping the collector applies to upstream values
        switch (i) {
            case 0: {
                Object result = upstream.collect(new IndexedMapCollector(flowCollector, consentDataStore, 0), continuation);
                // Returning the marker unchanged lets the caller suspend until upstream resumes
                // continuation.
                return result == coroutineSingletons ? result : unit;
            }
            case 1: {
                Object result = upstream.collect(new IndexedMapCollector(flowCollector, consentDataStore, 1), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 2: {
                Object result = upstream.collect(new IndexedMapCollector(flowCollector, consentDataStore, 2), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            // The default covers 3 as well as any larger or negative index, so index 7 and index
            // -2 both use variant 3.
            default: {
                Object result = upstream.collect(new IndexedMapCollector(flowCollector, consentDataStore, 3), continuation);
                return result == coroutineSingletons ? result : unit;
            }
        }
    }
}
