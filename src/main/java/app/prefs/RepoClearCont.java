/*
 * Keeps the suspension state of one SettingsRepository.dispatch call. result holds the value it
 * resumed with and state holds its label. invokeSuspend re-enters dispatch with this object.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoClearCont extends ContinuationImpl {
    public Object result;
    public int state;
    public final SettingsRepository repository;

    public RepoClearCont(SettingsRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // this is passed so dispatch gets back the saved result and state.
        return this.repository.dispatch(null, this);
    }
}
