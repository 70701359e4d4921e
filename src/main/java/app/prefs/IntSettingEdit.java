package app.prefs;

import fa.y_2;
import h5.l1_2;
import ja.g_2;
import la.i_2;
import qa.p_2;
import x0.b_2;

public final class IntSettingEdit extends i_2 implements p_2 {
    public final int value;
    public final AppPreferences keys;
    public Object collector;

    public IntSettingEdit(AppPreferences keys, int value, g_2 continuation) {
        super(2, continuation);
        this.keys = keys;
        this.value = value;
    }

    @Override
    public final g_2 create(Object object2, g_2 continuation) {
        IntSettingEdit lambda = new IntSettingEdit(keys, value, continuation);
        // collector is assigned only here, so a run on an instance not built by create would fail
        // on a null collector.
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((IntSettingEdit)this.create((b_2)object2, (g_2)continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        l1_2.G0(object2);
        b_2 collector = (b_2)this.collector;
        // Stores value under rewardWatchedCountKey; nothing suspends, so the method always returns
        // y_2.a.
        collector.c(this.keys.rewardWatchedCountKey, this.value);
        return y_2.a;
    }
}
