/*
 * A suspend (MutablePreferences) -> Unit body that stores one boolean under a ConsentDataStore
 * key. The two-argument constructor passes a null completion and yields a template. invoke copies
 * config and flag into a fresh instance through create, binds the receiver there and runs
 * invokeSuspend once.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes flag under ConsentDataStore's personalizedAdsKey into the MutablePreferences given as
 * receiver. The body never suspends, so it always finishes in one step.
 */
public final class PersonalizedAdsEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object collector;
    public final ConsentDataStore config;
    public final boolean flag;

    public PersonalizedAdsEdit(ConsentDataStore consentDataStore, boolean flag) {
        // The template's own collector stays null; only copies made by create are run.
        this(consentDataStore, flag, null);
    }

    public PersonalizedAdsEdit(ConsentDataStore consentDataStore, boolean flag, Continuation continuation) {
        super(2, continuation);
        this.config = consentDataStore;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Casting the receiver to MutablePreferences throws ClassCastException for any other type,
        // before create runs.
        return ((PersonalizedAdsEdit) create((MutablePreferences) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        PersonalizedAdsEdit lambda = new PersonalizedAdsEdit(this.config, this.flag, continuation);
        // The receiver is kept here because invokeSuspend reads it, so create must run before
        // invokeSuspend.
        lambda.collector = receiver;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed Result is rethrown and nothing is written.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.collector).set(this.config.personalizedAdsKey, this.flag);
        return Unit.INSTANCE;
    }
}
