package app.prefs;

import ja.g_2;
import la.c_2;

public final class RepoSyncCont extends c_2 {
    public Object result;
    public int state;
    public final SettingsRepository repository;

    public RepoSyncCont(SettingsRepository repository, g_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // Every resume re-enters dispatch with null as the first argument, leaving these fields as
        // the only carried data.
        return this.repository.dispatch(null, this);
    }
}
