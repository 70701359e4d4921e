package app.prefs;

import db.f_2;
import ja.g_2;
import la.c_2;

public final class RepoMergeCont extends c_2 {
    public Object result;
    public int state;
    public final SettingsRepository repository;
    /**
     * Never assigned here; kept as a field so it outlives a suspension between steps.
     */
    public f_2 collector;

    public RepoMergeCont(SettingsRepository repository, g_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        this.result = object2;
        // sign bit marks the label as resumed
        this.state |= Integer.MIN_VALUE;
        // Resuming passes null and this object to dispatch; result is stored first so the resumed
        // value can be read.
        return this.repository.dispatch(null, this);
    }
}
