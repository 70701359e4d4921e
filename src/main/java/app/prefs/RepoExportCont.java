package app.prefs;

import ja.g_2;
import la.c_2;

public final class RepoExportCont extends c_2 {
    public Object result;
    public int state;
    public final SettingsRepository repository;

    public RepoExportCont(SettingsRepository repository, g_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // Resumes by passing this object back to dispatch; the null first argument leaves these
        // fields as the only carried state.
        return this.repository.dispatch(null, this);
    }
}
