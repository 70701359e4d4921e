package app.prefs;

import ja.g_2;
import la.c_2;

public final class RepoObserveCont extends c_2 {
    public Object result;
    public int state;
    public final SettingsRepository repository;

    public RepoObserveCont(SettingsRepository repository, g_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // Each resume goes back into dispatch with null and this object, never with the first
        // call's argument.
        return this.repository.dispatch(null, this);
    }
}
