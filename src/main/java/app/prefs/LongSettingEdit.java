package app.prefs;

import fa.y_2;
import h5.l1_2;
import ja.g_2;
import la.i_2;
import qa.p_2;
import x0.b_2;

public final class LongSettingEdit extends i_2 implements p_2 {
    public final long value;
    public final AppPreferences keys;
    public Object collector;

    public LongSettingEdit(AppPreferences keys, long value, g_2 continuation) {
        super(2, continuation);
        this.keys = keys;
        this.value = value;
    }

    @Override
    public final g_2 create(Object object2, g_2 continuation) {
        LongSettingEdit lambda = new LongSettingEdit(keys, value, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((LongSettingEdit)this.create((b_2)object2, (g_2)continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        l1_2.G0(object2);
        b_2 collector = (b_2)this.collector;
        // Writes the long value under freeAdsRewardTimeKey and finishes at once; there is no
        // suspension point.
        collector.c(this.keys.freeAdsRewardTimeKey, this.value);
        return y_2.a;
    }
}
