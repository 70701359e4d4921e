/*
 * Writes the first-service-start flag through a preferences edit. invoke casts its receiver and
 * continuation, has create build a copy that holds the MutablePreferences, and runs the copy's
 * body at once.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Every field except collector is final and is passed into each instance that create makes, so one
 * template serves any number of edits.
 */
public final class FirstServiceStartEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final AppPreferences keys;
    public Object collector;

    public FirstServiceStartEdit(AppPreferences keys, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.keys = keys;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object object2, Continuation continuation) {
        // collector is set only after construction, so invokeSuspend needs an instance from create
        // or collector would be null.
        FirstServiceStartEdit lambda = new FirstServiceStartEdit(keys, enabled, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        // The cast fails with ClassCastException for any receiver that is not a
        // MutablePreferences, before a copy is made.
        return ((FirstServiceStartEdit)this.create((MutablePreferences)object2, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        // A failed resume is rethrown, so no value is written in that case.
        ResultKt.throwOnFailure(object2);
        MutablePreferences collector = (MutablePreferences)this.collector;
        // Writes enabled under firstServiceStartPref in a single step and always returns Unit.INSTANCE.
        collector.set(this.keys.firstServiceStartPref, this.enabled);
        return Unit.INSTANCE;
    }
}
