/*
 * Stores one boolean in a DataStore preferences edit. invoke passes the MutablePreferences to
 * create, which builds a copy that keeps them in collector, and then calls invokeSuspend on that
 * copy to perform the write.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

public final class ModeSettingEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final AppPreferences keys;
    public Object collector;

    /**
     * Passes a null continuation; collector stays null until create builds a copy.
     */
    public ModeSettingEdit(AppPreferences keys, boolean enabled) {
        this(keys, enabled, null);
    }

    public ModeSettingEdit(AppPreferences keys, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.keys = keys;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object object2, Continuation continuation) {
        // keys and enabled are copied unchanged, so every copy writes the same flag under the same
        // key.
        ModeSettingEdit lambda = new ModeSettingEdit(keys, enabled, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((ModeSettingEdit)this.create((MutablePreferences)object2, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        // Throws if the resume argument holds a failure; through invoke it is Unit.INSTANCE.
        ResultKt.throwOnFailure(object2);
        MutablePreferences collector = (MutablePreferences)this.collector;
        // Writes enabled under flashlightAdsShownPref, with no suspension, so Unit.INSTANCE is always
        // returned.
        collector.set(this.keys.flashlightAdsShownPref, this.enabled);
        return Unit.INSTANCE;
    }
}
