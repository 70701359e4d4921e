/*
 * A preferences-edit block. invoke casts its two arguments to the MutablePreferences receiver and
 * a continuation, copies itself with that receiver, and runs the copy's body at once. Each edit
 * therefore works on a fresh object, while the template can be reused.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Writes enabled under cameraPermissionRequestPref. Every run needs an instance from create,
 * because collector stays null after construction.
 */
public final class CameraPermissionRequestEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final AppPreferences keys;
    public Object collector;

    public CameraPermissionRequestEdit(AppPreferences keys, boolean enabled) {
        // Passes a null continuation, which only a template needs, since create gives each run its
        // own continuation.
        this(keys, enabled, null);
    }

    public CameraPermissionRequestEdit(AppPreferences keys, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.keys = keys;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object object2, Continuation continuation) {
        CameraPermissionRequestEdit lambda = new CameraPermissionRequestEdit(keys, enabled, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        // A receiver that is not a MutablePreferences fails here with ClassCastException, before
        // any write.
        return ((CameraPermissionRequestEdit)this.create((MutablePreferences)object2, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        // A failed result is rethrown before the preferences are touched.
        ResultKt.throwOnFailure(object2);
        MutablePreferences collector = (MutablePreferences)this.collector;
        // No suspension point here, so the result is always Unit.INSTANCE.
        collector.set(this.keys.cameraPermissionRequestPref, this.enabled);
        return Unit.INSTANCE;
    }
}
