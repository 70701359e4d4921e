package app.prefs;

import fa.y_2;
import h5.l1_2;
import ja.g_2;
import la.i_2;
import qa.p_2;
import x0.b_2;

/**
 * Takes no value: every run writes false under handAnimationKey, whatever was stored there before.
 */
public final class ResetFlagEdit extends i_2 implements p_2 {
    public final AppPreferences keys;
    public Object collector;

    public ResetFlagEdit(AppPreferences keys, g_2 continuation) {
        super(2, continuation);
        this.keys = keys;
    }

    @Override
    public final g_2 create(Object object2, g_2 continuation) {
        ResetFlagEdit lambda = new ResetFlagEdit(keys, continuation);
        // collector is set only here; running an instance not made by create would fail on a null
        // collector.
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((ResetFlagEdit)this.create((b_2)object2, (g_2)continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        l1_2.G0(object2);
        b_2 collector = (b_2)this.collector;
        collector.c(this.keys.handAnimationKey, Boolean.FALSE);
        return y_2.a;
    }
}
