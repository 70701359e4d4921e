/*
 * Suspension state for a SettingsRepository.dispatch call, with room for a FlowCollector.
 * invokeSuspend saves the resume value, flags state, and re-enters dispatch with itself.
 */
package app.prefs;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoMergeCont extends ContinuationImpl {
    public Object result;
    public int state;
    public final SettingsRepository repository;
    /**
     * This class never assigns collector; it stays null unless set from outside.
     */
    public FlowCollector collector;

    public RepoMergeCont(SettingsRepository repository, Continuation continuation) {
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
