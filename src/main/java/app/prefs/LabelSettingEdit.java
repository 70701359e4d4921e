package app.prefs;

import fa.y_2;
import h5.l1_2;
import ja.g_2;
import la.i_2;
import qa.p_2;
import x0.b_2;

/**
 * Writes name under chosenVibrationKey. Runs need an instance from create, because only create
 * sets collector.
 */
public final class LabelSettingEdit extends i_2 implements p_2 {
    public final MusicSettingsStore keys;
    public final String name;
    public Object collector;

    public LabelSettingEdit(MusicSettingsStore keys, String name, g_2 continuation) {
        super(2, continuation);
        this.keys = keys;
        this.name = name;
    }

    @Override
    public final g_2 create(Object object2, g_2 continuation) {
        LabelSettingEdit lambda = new LabelSettingEdit(keys, name, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((LabelSettingEdit)this.create((b_2)object2, (g_2)continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        l1_2.G0(object2);
        b_2 collector = (b_2)this.collector;
        // Nothing suspends here, so y_2.a is always the result.
        collector.c(this.keys.chosenVibrationKey, this.name);
        return y_2.a;
    }
}
