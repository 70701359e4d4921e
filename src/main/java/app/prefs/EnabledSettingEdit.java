package app.prefs;

import fa.y_2;
import h5.l1_2;
import ja.g_2;
import la.i_2;
import qa.p_2;
import x0.b_2;

public final class EnabledSettingEdit extends i_2 implements p_2 {
    public final boolean enabled;
    public final AppPreferences keys;
    public Object collector;

    public EnabledSettingEdit(AppPreferences keys, boolean enabled, g_2 continuation) {
        super(2, continuation);
        this.keys = keys;
        this.enabled = enabled;
    }

    @Override
    public final g_2 create(Object object2, g_2 continuation) {
        // collector is set only after construction, so invokeSuspend needs an instance from create
        // or collector would be null.
        EnabledSettingEdit lambda = new EnabledSettingEdit(keys, enabled, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((EnabledSettingEdit)this.create((b_2)object2, (g_2)continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        l1_2.G0(object2);
        b_2 collector = (b_2)this.collector;
        // Writes enabled under firstServiceStartKey in a single step and always returns y_2.a.
        collector.c(this.keys.firstServiceStartKey, this.enabled);
        return y_2.a;
    }
}
