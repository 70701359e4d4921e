/*
 * A suspend (MutablePreferences) -> Unit body for the consent store. invoke calls create to copy
 * flags and enabled into a fresh instance whose collector holds the receiver, then runs
 * invokeSuspend on that copy once. The two-argument constructor yields a template with no
 * completion.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Writes the fixed value enabled under flags.privacyPolicyKey when run. Only instances made by
 * create can run, because the constructor never sets collector.
 */
public final class PrivacyPolicyEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConsentDataStore flags;
    public final boolean enabled;
    public Object collector;

    public PrivacyPolicyEdit(ConsentDataStore flags, boolean enabled) {
        this(flags, enabled, null);
    }

    public PrivacyPolicyEdit(ConsentDataStore flags, boolean enabled, Continuation continuation) {
        // Arity 2 covers the receiver plus the completion.
        super(2, continuation);
        this.flags = flags;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object object2, Continuation continuation) {
        PrivacyPolicyEdit lambda = new PrivacyPolicyEdit(flags, enabled, continuation);
        // Binding the receiver to each copy keeps the template free of receiver state between
        // edits.
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        // A receiver that is not MutablePreferences throws ClassCastException before create runs.
        return ((PrivacyPolicyEdit)this.create((MutablePreferences)object2, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        // Rethrows a failed Result before writing.
        ResultKt.throwOnFailure(object2);
        MutablePreferences collector = (MutablePreferences)this.collector;
        // The write completes without suspending, so the result is always Unit.INSTANCE.
        collector.set(this.flags.privacyPolicyKey, this.enabled);
        return Unit.INSTANCE;
    }
}
