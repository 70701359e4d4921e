/*
 * Stores a set of names under the music-set key of a MusicSettingsStore. invoke casts its
 * arguments, makes a copy bound to the MutablePreferences receiver, and runs that copy straight
 * away.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import java.util.Set;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.datastore.preferences.core.MutablePreferences;

/**
 * Only instances made by create have collector set, so invokeSuspend must run on one of those.
 */
public final class ChosenMusicSetEdit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicSettingsStore keys;
    /**
     * This is a raw Set, so no element type is checked at this point.
     */
    public final Set names;
    public Object collector;

    /**
     * No copy is made here; create passes the same Set instance on to every new edit.
     */
    public ChosenMusicSetEdit(MusicSettingsStore keys, Set set, Continuation continuation) {
        super(2, continuation);
        this.keys = keys;
        this.names = set;
    }

    @Override
    public final Continuation create(Object object2, Continuation continuation) {
        ChosenMusicSetEdit lambda = new ChosenMusicSetEdit(keys, names, continuation);
        lambda.collector = object2;
        return lambda;
    }

    @Override
    public final Object invoke(Object object2, Object continuation) {
        return ((ChosenMusicSetEdit)this.create((MutablePreferences)object2, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object2) {
        // A failed resume is rethrown before names is written.
        ResultKt.throwOnFailure(object2);
        MutablePreferences collector = (MutablePreferences)this.collector;
        // Writes names under chosenMusicSetKey in one step and always returns Unit.INSTANCE.
        collector.set(this.keys.getChosenMusicSetKey(), this.names);
        return Unit.INSTANCE;
    }
}
