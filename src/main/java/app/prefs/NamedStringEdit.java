package app.prefs;

import fa.y_2;
import h5.l1_2;
import ja.g_2;
import la.i_2;
import qa.p_2;
import x0.b_2;

/**
 * Writes name under chosenFlashlightKey when run. Only copies made by create can run, since the
 * constructor never sets collector.
 */
public final class NamedStringEdit extends i_2 implements p_2 {
    public final MusicSettingsStore keys;
    public final String name;
    public Object collector;

    public NamedStringEdit(MusicSettingsStore keys, String name, g_2 continuation) {
        super(2, continuation);
        this.keys = keys;
        this.name = name;
    }

    @Override
    public final g_2 create(Object object2, g_2 continuation) {
        NamedStringEdit lambda = new NamedStringEdit(keys, name, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((NamedStringEdit)this.create((b_2)object2, (g_2)continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        l1_2.G0(object2);
        b_2 collector = (b_2)this.collector;
        // The write completes without suspending, so y_2.a is always returned.
        collector.c(this.keys.chosenFlashlightKey, this.name);
        return y_2.a;
    }
}
