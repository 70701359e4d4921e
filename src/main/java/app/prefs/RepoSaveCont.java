/*
 * Holds the suspension state of a SettingsRepository.dispatch call. On resume, invokeSuspend
 * records the value in result, flags state, and calls dispatch again with itself.
 */
package app.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoSaveCont extends ContinuationImpl {
    public Object result;
    public int state;
    public final SettingsRepository repository;

    public RepoSaveCont(SettingsRepository repository, Continuation continuation) {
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
