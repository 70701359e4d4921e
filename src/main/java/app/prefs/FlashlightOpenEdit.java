/*
 * Sets the flashlight-open flag in a preferences edit. invoke casts its arguments, has create
 * build a copy bound to the MutablePreferences receiver, and runs that copy's body in the same
 * call.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class FlashlightOpenEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final AppPreferences keys;
    public Object collector;

    public FlashlightOpenEdit(AppPreferences keys, boolean enabled) {
        // This form passes a null continuation; create later supplies a real one for each copy.
        this(keys, enabled, null);
    }

    public FlashlightOpenEdit(AppPreferences keys, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.keys = keys;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object object2, Continuation continuation) {
        // A new instance is built per run so the collector never leaks between runs; the
        // constructor leaves it null.
        FlashlightOpenEdit lambda = new FlashlightOpenEdit(keys, enabled, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        // Returns whatever invokeSuspend returns, which here is always Unit.INSTANCE, so callers
        // never get a suspension marker back.
        return ((FlashlightOpenEdit)this.create((MutablePreferences)object2, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        // A failed resume is rethrown before anything is written.
        ResultKt.throwOnFailure(object2);
        MutablePreferences collector = (MutablePreferences)this.collector;
        // Writes enabled under flashlightOpenPref and completes without suspending.
        collector.set(this.keys.flashlightOpenPref, this.enabled);
        return Unit.INSTANCE;
    }
}
