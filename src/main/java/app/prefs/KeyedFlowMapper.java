/*
 * A Flow that sends each emission of an upstream Flow through a SoundCategoryResolver. The
 * resolver is built from the downstream collector, the name and the MusicSettingsStore.
 */
package app.prefs;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class KeyedFlowMapper implements Flow {
    public final Flow flow;
    public final String name;
    public final MusicSettingsStore keys;

    public KeyedFlowMapper(Flow flow, String name, MusicSettingsStore keys) {
        this.flow = flow;
        this.name = name;
        this.keys = keys;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // A new resolver is made on each collect call, so two collections never share resolver
        // state.
        SoundCategoryResolver resolver = new SoundCategoryResolver(flowCollector, name, keys);
        Object result = this.flow.collect(resolver, continuation);
        // A suspended upstream result is returned as is; anything else becomes Unit.INSTANCE.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
