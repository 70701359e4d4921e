/*
 * An edit block for a MusicSettingsStore. invoke turns its two arguments into a copy, made by
 * create, that holds the MutablePreferences. The copy's invokeSuspend then sets the flashlight key
 * to name, after first rethrowing if it resumed with a failure.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Writes name under chosenFlashlightKey when run. Only copies made by create can run, since the
 * constructor never sets collector.
 */
public final class ChosenFlashlightEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The key comes from this store through getChosenFlashlightKey on every run, not from a field
     * of this class.
     */
    public final MusicSettingsStore keys;
    public final String name;
    public Object collector;

    public ChosenFlashlightEdit(MusicSettingsStore keys, String name, Continuation continuation) {
        super(2, continuation);
        this.keys = keys;
        this.name = name;
    }

    @Override
    public final Continuation create(Object object2, Continuation continuation) {
        // The copy reuses the same store and name; only the continuation and the receiver differ
        // from the template.
        ChosenFlashlightEdit lambda = new ChosenFlashlightEdit(keys, name, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((ChosenFlashlightEdit)this.create((MutablePreferences)object2, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        ResultKt.throwOnFailure(object2);
        MutablePreferences collector = (MutablePreferences)this.collector;
        // The write completes without suspending, so Unit.INSTANCE is always returned.
        collector.set(this.keys.getChosenFlashlightKey(), this.name);
        return Unit.INSTANCE;
    }
}
