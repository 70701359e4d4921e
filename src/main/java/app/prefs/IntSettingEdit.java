/*
 * Stores one int setting in a DataStore preferences edit. invoke receives the MutablePreferences
 * and a continuation. It has create make a copy that keeps the preferences in collector, then runs
 * invokeSuspend on that copy. Only the three-argument constructor exists, so a continuation
 * argument is always passed in.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class IntSettingEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int value;
    public final AppPreferences keys;
    public Object collector;

    public IntSettingEdit(AppPreferences keys, int value, Continuation continuation) {
        super(2, continuation);
        this.keys = keys;
        this.value = value;
    }

    @Override
    public final Continuation create(Object object2, Continuation continuation) {
        // The copy carries the same keys and value, so every run of one instance writes the value
        // it was built with.
        IntSettingEdit lambda = new IntSettingEdit(keys, value, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((IntSettingEdit)this.create((MutablePreferences)object2, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        // Throws if the resume argument is a failure; through invoke that argument is
        // Unit.INSTANCE.
        ResultKt.throwOnFailure(object2);
        MutablePreferences collector = (MutablePreferences)this.collector;
        // Stores value under rewardWatchedCountPref; nothing suspends, so the method always returns
        // Unit.INSTANCE.
        collector.set(this.keys.rewardWatchedCountPref, this.value);
        return Unit.INSTANCE;
    }
}
