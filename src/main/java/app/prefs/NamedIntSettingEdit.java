package app.prefs;

import fa.y_2;
import h5.l1_2;
import ja.g_2;
import la.i_2;
import qa.p_2;
import v2.a_2;
import x0.b_2;
import x0.f_2;

/**
 * Unlike the other edits, the key is built from name on each run rather than taken from a keys
 * object.
 */
public final class NamedIntSettingEdit extends i_2 implements p_2 {
    public final int value;
    public final String name;
    public Object collector;

    public NamedIntSettingEdit(String name, int value, g_2 continuation) {
        super(2, continuation);
        this.name = name;
        this.value = value;
    }

    @Override
    public final g_2 create(Object object2, g_2 continuation) {
        NamedIntSettingEdit lambda = new NamedIntSettingEdit(name, value, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((NamedIntSettingEdit)this.create((b_2)object2, (g_2)continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        l1_2.G0(object2);
        b_2 collector = (b_2)this.collector;
        // An equal name produces the same key each time, so repeated edits with one name write the
        // same entry.
        f_2 key = a_2.E(this.name);
        Integer n = this.value;
        // The int is boxed to Integer before being passed; this edit writes through d, not c.
        collector.d(key, n);
        return y_2.a;
    }
}
