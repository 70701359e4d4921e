/*
 * Plays the stored sound choice, holding at most one loaded SoundPool sample or one ringtone.
 * select and selectInner save the choice and call prepare. prepare loads the chosen tone only when
 * the name changed. play prepares, stops whatever plays, then starts the sample or the default
 * ringtone, with soundId 0 marking ringtone mode. Store access blocks the calling thread through
 * runBlocking.
 */
package sound

import android.content.Context
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.media.SoundPool
import android.util.Log
import app.prefs.MusicSettingsStore
import app.resources.MusicResources
import app.sound.SoundHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Plays the chosen sound (its tone in res/raw, MusicResources.soundResource) through a SoundPool, or
 * the device's ringtone for a sound without a tone. The choice is the one the sounds screen stores: the
 * sound in the content store's chosen music set (CHOSEN_MUSIC_SET_KEY, with its category key).
 */
class DefaultSoundPlayer @Inject constructor(
    private val context: Context,
    private val store: MusicSettingsStore,
) : SoundHelper {
    /**
     * A single stream with alarm usage; play also stops the previous stream itself before starting
     * a new one.
     */
    private val pool: SoundPool = SoundPool.Builder()
        .setMaxStreams(1)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()
    /**
     * loadedName is the name whose sample or ringtone mode is ready, letting prepare skip repeated
     * loads; soundId and streamId use 0 for none.
     */
    private var loadedName: String? = null
    private var soundId = 0
    private var streamId = 0
    private var ringtone: Ringtone? = null

    /** A sound chosen on the sounds screen. */
    fun select(name: String) = selectInner(name)

    /** A sound chosen inside a category of the sounds screen. */
    fun selectInner(name: String) {
        // Both the bare and the _0 name are stored: MUSIC_DEFAULT_0 gives the set {MUSIC_DEFAULT,
        // MUSIC_DEFAULT_0}, and a name without the suffix gives a one-element set.
        runBlocking { store.saveMusicSet(setOf(name.removeSuffix("_0"), name)) }
        prepare()
    }

    /** The chosen sound's name (the stored set's default holds DEFAULT_SOUND); blocks while the store reads. */
    fun chosenSoundName(): String =
        runBlocking { store.musicSetFlow().first() }.firstOrNull { it in MusicResources.SOUNDS } ?: DEFAULT_SOUND

    override fun prepare() {
        val name = chosenSoundName()
        if (name == loadedName) return
        val resId = MusicResources().soundResource(name)
        if (resId == null) {
            // MUSIC_SOUND_ON_THE_DEVICE (and any unknown name) plays the device's ringtone.
            Log.d("DefaultSoundPlayer", "no tone for $name, ringtone")
            if (soundId != 0) pool.unload(soundId)
            soundId = 0
            loadedName = name
            return
        }
        // The old sample is unloaded before the new one loads, so the pool holds at most one
        // sample.
        if (soundId != 0) pool.unload(soundId)
        soundId = pool.load(context, resId, 1)
        loadedName = name
    }

    override fun play() {
        prepare()
        stop()
        if (soundId == 0) {
            ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
            ringtone?.play()
            return
        }
        // Full volume on both channels, priority 1, loop 0 (play once) and normal rate.
        streamId = pool.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    override fun stop() {
        pool.stop(streamId)
        streamId = 0
        ringtone?.stop()
        ringtone = null
    }

    companion object {
        const val DEFAULT_SOUND = "MUSIC_DEFAULT_0"
    }
}
