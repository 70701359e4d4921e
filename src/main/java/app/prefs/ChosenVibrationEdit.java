/*
 * An edit block for a MusicSettingsStore's vibration choice. invoke casts its receiver to
 * MutablePreferences and its second argument to a continuation, gets a copy from create that holds
 * that receiver, and runs the copy's body at once, so each run works on its own object.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Writes name under chosenVibrationKey. Runs need an instance from create, because only create
 * sets collector.
 */
public final class ChosenVibrationEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicSettingsStore keys;
    public final String name;
    public Object collector;

    public ChosenVibrationEdit(MusicSettingsStore keys, String name, Continuation continuation) {
        super(2, continuation);
        this.keys = keys;
        this.name = name;
    }

    @Override
    public final Continuation create(Object object2, Continuation continuation) {
        // The copy shares keys and name with this instance; only collector and the continuation
        // are new.
        ChosenVibrationEdit lambda = new ChosenVibrationEdit(keys, name, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((ChosenVibrationEdit)this.create((MutablePreferences)object2, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        // A failure in the resumed value is rethrown, so nothing is written in that case.
        ResultKt.throwOnFailure(object2);
        MutablePreferences collector = (MutablePreferences)this.collector;
        // Nothing suspends here, so Unit.INSTANCE is always the result.
        collector.set(this.keys.getChosenVibrationKey(), this.name);
        return Unit.INSTANCE;
    }
}
