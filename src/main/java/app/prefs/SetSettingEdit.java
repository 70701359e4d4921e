package app.prefs;

import fa.y_2;
import h5.l1_2;
import ja.g_2;
import java.util.Set;
import la.i_2;
import qa.p_2;
import x0.b_2;

public final class SetSettingEdit extends i_2 implements p_2 {
    public final MusicSettingsStore keys;
    public final Set names;
    public Object collector;

    /**
     * No copy is made here; create passes the same Set instance on to every new edit.
     */
    public SetSettingEdit(MusicSettingsStore keys, Set set, g_2 continuation) {
        super(2, continuation);
        this.keys = keys;
        this.names = set;
    }

    @Override
    public final g_2 create(Object object2, g_2 continuation) {
        SetSettingEdit lambda = new SetSettingEdit(keys, names, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((SetSettingEdit)this.create((b_2)object2, (g_2)continuation)).invokeSuspend(y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        l1_2.G0(object2);
        b_2 collector = (b_2)this.collector;
        // Writes names under chosenMusicSetKey in one step and always returns y_2.a.
        collector.c(this.keys.chosenMusicSetKey, this.names);
        return y_2.a;
    }
}
