/*
 * Stores one String under ConsentDataStore's policyTextKey as a suspend (MutablePreferences) ->
 * Unit body. The two-argument constructor makes a template with a null completion. invoke builds a
 * copy holding config and text via create, binds the receiver and runs invokeSuspend on that copy
 * once.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes text under ConsentDataStore's policyTextKey into the MutablePreferences given as
 * receiver. The body never suspends, so it finishes in one step.
 */
public final class PolicyTextEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object collector;
    public final ConsentDataStore config;
    /**
     * Copied unchanged into every instance that create makes.
     */
    public final String text;

    public PolicyTextEdit(ConsentDataStore consentDataStore, String text) {
        this(consentDataStore, text, null);
    }

    public PolicyTextEdit(ConsentDataStore consentDataStore, String text, Continuation continuation) {
        // Arity 2 covers the receiver and the completion.
        super(2, continuation);
        this.config = consentDataStore;
        this.text = text;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Each call yields a new instance, so edits made from one template share only config and
        // text.
        return ((PolicyTextEdit) create((MutablePreferences) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        PolicyTextEdit lambda = new PolicyTextEdit(this.config, this.text, continuation);
        // The receiver is kept here because invokeSuspend reads it, so create must run before
        // invokeSuspend.
        lambda.collector = receiver;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed Result before writing.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.collector).set(this.config.policyTextKey, this.text);
        return Unit.INSTANCE;
    }
}
