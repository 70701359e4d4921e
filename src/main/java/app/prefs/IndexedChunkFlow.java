/*
 * A Flow that sends collection through to an upstream flow via an IndexedChunkCollector, whose
 * variant number is chosen from this flow's index. collect wraps the downstream collector together
 * with the AppPreferences and hands it to upstream.collect. It then reports either a suspension or
 * completion to its own caller. All three fields are final and a new collector is built on every
 * call, so separate collections share no collector state.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class IndexedChunkFlow implements Flow {
    /**
     * Selects the collector variant in collect. Any value outside 0 through 15, negatives
     * included, falls to the default branch.
     */
    public final int index;
    /**
     * Flow whose values pass through the new collector. It is collected exactly once per call to
     * collect.
     */
    public final Flow upstream;
    /**
     * Passed unchanged to every collector this flow creates.
     */
    public final AppPreferences config;

    public IndexedChunkFlow(Flow upstream, AppPreferences appPreferences, int i) {
        this.index = i;
        this.upstream = upstream;
        this.config = appPreferences;
    }

    /**
     * Returns COROUTINE_SUSPENDED when upstream.collect suspends, so the caller suspends too and
     * is resumed later through continuation. Any other result, including a finished collection, is
     * reported as Unit.
     */
    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.index;
        Flow upstream = this.upstream;
        AppPreferences appPreferences = this.config;
        // the flow index maps to the collector variant; note 8 maps to variant 0
        switch (i) {
            // Indexes 0 through 7 shift up by one: index 0 gives variant 1, and index 7 gives
            // variant 8.
            case 0: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 1), continuation);
                // Only the suspension marker is passed through, and the check compares identity
                // against the singleton.
                return result == coroutineSingletons ? result : unit;
            }
            case 1: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 2), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 2: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 3), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 3: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 4), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 4: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 5), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 5: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 6), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 6: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 7), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 7: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 8), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            // With the shifted cases above, indexes 0 through 8 cover variants 0 through 8 exactly
            // once each.
            case 8: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 0), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            // From 9 to 15, index and variant are equal: for example, index 12 collects with
            // variant 12.
            case 9: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 9), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 10: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 10), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 11: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 11), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 12: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 12), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 13: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 13), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 14: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 14), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            case 15: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 15), continuation);
                return result == coroutineSingletons ? result : unit;
            }
            // Every other index, such as 16, 20 or -1, collects with variant 16, so several
            // indexes can share this variant.
            default: {
                Object result = upstream.collect(new IndexedChunkCollector(flowCollector, appPreferences, 16), continuation);
                return result == coroutineSingletons ? result : unit;
            }
        }
    }
}
