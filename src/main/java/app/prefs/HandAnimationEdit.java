/*
 * A coroutine body, shaped as a suspend (MutablePreferences) -> Unit block, that sets one
 * preference key to false. Calling invoke makes a fresh instance through create, bound to the
 * receiver and completion, then runs invokeSuspend on it once. The keys object is shared by every
 * copy.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Takes no value: every run writes false under handAnimationPref, whatever was stored there before.
 */
public final class HandAnimationEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppPreferences keys;
    public Object collector;

    public HandAnimationEdit(AppPreferences keys) {
        // Passes a null completion, so such an instance serves only as a template for invoke and
        // create.
        this(keys, null);
    }

    public HandAnimationEdit(AppPreferences keys, Continuation continuation) {
        super(2, continuation);
        this.keys = keys;
    }

    @Override
    public final Continuation create(Object object2, Continuation continuation) {
        HandAnimationEdit lambda = new HandAnimationEdit(keys, continuation);
        // collector is set only here; running an instance not made by create would fail on a null
        // collector.
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((HandAnimationEdit)this.create((MutablePreferences)object2, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        // Rethrows if the body is resumed with a failed Result, before any write.
        ResultKt.throwOnFailure(object2);
        MutablePreferences collector = (MutablePreferences)this.collector;
        collector.set(this.keys.handAnimationPref, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
