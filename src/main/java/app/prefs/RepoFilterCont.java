package app.prefs;

import db.f_2;
import ja.g_2;
import la.c_2;

public final class RepoFilterCont extends c_2 {
    public Object result;
    public int state;
    public final SettingsRepository repository;
    /**
     * Not assigned in this class; stored as a field so it stays available across a suspension.
     */
    public f_2 collector;

    public RepoFilterCont(SettingsRepository repository, g_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // Every resume re-enters dispatch with null as the first argument and this object as its
        // state.
        return this.repository.dispatch(null, this);
    }
}
