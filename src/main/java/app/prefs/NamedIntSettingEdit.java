/*
 * Writes an int setting whose key is built from a name at run time instead of a fixed key object.
 * invoke gives the MutablePreferences to create, which copies name and value into a new instance
 * holding those preferences. invokeSuspend on that copy then performs the write.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

public final class NamedIntSettingEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int value;
    public final String name;
    public Object collector;

    public NamedIntSettingEdit(String name, int value, Continuation continuation) {
        super(2, continuation);
        this.name = name;
        this.value = value;
    }

    @Override
    public final Continuation create(Object object2, Continuation continuation) {
        NamedIntSettingEdit lambda = new NamedIntSettingEdit(name, value, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((NamedIntSettingEdit)this.create((MutablePreferences)object2, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        ResultKt.throwOnFailure(object2);
        MutablePreferences collector = (MutablePreferences)this.collector;
        // The key is rebuilt from name on each run. The same name reaches the same stored entry,
        // so a second write replaces the first value.
        Preferences.Key key = PreferencesKeys.intKey(this.name);
        // Boxed because set takes the key's value type as an object.
        Integer n = this.value;
        collector.set(key, n);
        return Unit.INSTANCE;
    }
}
