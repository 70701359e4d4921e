package app.prefs;

import db.f_2;
import ja.g_2;
import la.c_2;

public final class RepoStreamCont extends c_2 {
    public Object result;
    public int state;
    public final SettingsRepository repository;
    /**
     * Not assigned in this class; held in a field so the collector stays available across a
     * suspension.
     */
    public f_2 collector;

    public RepoStreamCont(SettingsRepository repository, g_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // dispatch receives null plus this object on every resume, so it has to read from these
        // fields.
        return this.repository.dispatch(null, this);
    }
}
