/*
 * Suspension state for a SettingsRepository.dispatch call, plus a FlowCollector slot. On resume,
 * invokeSuspend saves the value in result, flags state, and re-enters dispatch with this object.
 */
package app.prefs;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoFilterCont extends ContinuationImpl {
    public Object result;
    public int state;
    public final SettingsRepository repository;
    /**
     * Nothing in this class assigns collector; it stays null unless set from outside.
     */
    public FlowCollector collector;

    public RepoFilterCont(SettingsRepository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        return this.repository.dispatch(null, this);
    }
}
