package app.prefs;

import ja.g_2;
import la.c_2;

public final class RepoMigrateCont extends c_2 {
    public Object result;
    public int state;
    public final SettingsRepository repository;

    public RepoMigrateCont(SettingsRepository repository, g_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // On every resume dispatch gets null and this object, so it must take its progress from
        // result and state.
        return this.repository.dispatch(null, this);
    }
}
