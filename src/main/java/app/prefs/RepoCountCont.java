package app.prefs;

import ja.g_2;
import la.c_2;

public final class RepoCountCont extends c_2 {
    public Object result;
    public int state;
    public final SettingsRepository repository;

    public RepoCountCont(SettingsRepository repository, g_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // The value that resumed this step is already in result before dispatch re-enters; the
        // null argument carries no data.
        return this.repository.dispatch(null, this);
    }
}
