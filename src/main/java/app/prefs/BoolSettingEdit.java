package app.prefs;

import fa.y_2;
import h5.l1_2;
import ja.g_2;
import la.i_2;
import qa.p_2;
import x0.b_2;

/**
 * Writes the fixed value enabled under flags.privacyPolicyKey when run. Only instances made by
 * create can run, because the constructor never sets collector.
 */
public final class BoolSettingEdit extends i_2 implements p_2 {
    public final ConsentDataStore flags;
    public final boolean enabled;
    public Object collector;

    public BoolSettingEdit(ConsentDataStore flags, boolean enabled, g_2 continuation) {
        super(2, continuation);
        this.flags = flags;
        this.enabled = enabled;
    }

    @Override
    public final g_2 create(Object object2, g_2 continuation) {
        BoolSettingEdit lambda = new BoolSettingEdit(flags, enabled, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((BoolSettingEdit)this.create((b_2)object2, (g_2)continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        l1_2.G0(object2);
        b_2 collector = (b_2)this.collector;
        // The write completes without suspending, so the result is always y_2.a.
        collector.c(this.flags.privacyPolicyKey, this.enabled);
        return y_2.a;
    }
}
