/*
 * Stores one boolean under AppPreferences' vibrationAnimationPref as a suspend
 * (MutablePreferences) -> Unit body. The only constructor takes the completion. invoke uses create
 * to copy config and flag into a fresh instance, binds the receiver to it and runs invokeSuspend
 * on the copy once.
 */
package app.prefs;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Writes flag under vibrationAnimationPref into the MutablePreferences given as receiver. The body
 * never suspends, so it finishes in one step.
 */
public final class VibrationAnimationEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object collector;
    public final AppPreferences config;
    public final boolean flag;

    public VibrationAnimationEdit(AppPreferences appPreferences, boolean flag, Continuation continuation) {
        // Arity 2 covers the receiver plus the completion.
        super(2, continuation);
        this.config = appPreferences;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // A receiver that is not MutablePreferences throws ClassCastException before create runs,
        // leaving the caller's instance unchanged.
        return ((VibrationAnimationEdit) create((MutablePreferences) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object receiver, Continuation continuation) {
        VibrationAnimationEdit lambda = new VibrationAnimationEdit(this.config, this.flag, continuation);
        // The receiver is kept here because invokeSuspend reads it, so create must run before
        // invokeSuspend.
        lambda.collector = receiver;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed Result, so no value is written.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.collector).set(this.config.vibrationAnimationPref, this.flag);
        return Unit.INSTANCE;
    }
}
