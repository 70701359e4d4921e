/*
 * Writes one long value under freeAdsRewardTimeKey inside a DataStore preferences edit. invoke
 * gives the MutablePreferences to create, which makes a copy holding them in collector, and then
 * runs invokeSuspend on that copy. Only such copies have collector set.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class LongSettingEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long value;
    public final AppPreferences keys;
    public Object collector;

    public LongSettingEdit(AppPreferences keys, long value, Continuation continuation) {
        super(2, continuation);
        this.keys = keys;
        this.value = value;
    }

    @Override
    public final Continuation create(Object object2, Continuation continuation) {
        LongSettingEdit lambda = new LongSettingEdit(keys, value, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((LongSettingEdit)this.create((MutablePreferences)object2, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        // Throws if the resume argument is a failure. The write below does not suspend, so the
        // method returns Unit.INSTANCE whenever it does not throw.
        ResultKt.throwOnFailure(object2);
        MutablePreferences collector = (MutablePreferences)this.collector;
        collector.set(this.keys.freeAdsRewardTimeKey, this.value);
        return Unit.INSTANCE;
    }
}
