package app.prefs;

import ja.g_2;
import la.c_2;

public final class RepoUpdateCont extends c_2 {
    public Object result;
    public int state;
    public final SettingsRepository repository;

    public RepoUpdateCont(SettingsRepository repository, g_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // Resumes by handing this object back to dispatch; the null first argument means nothing
        // is passed besides these fields.
        return this.repository.dispatch(null, this);
    }
}
