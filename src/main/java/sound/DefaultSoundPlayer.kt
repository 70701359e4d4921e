package sound

import android.content.Context
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.media.SoundPool
import android.util.Log
import app.resources.MusicResources
import app.sound.SoundHelper
import find.my.phone.by.clapping.R
import javax.inject.Inject

/**
 * Plays the chosen sound (its tone in res/raw, MusicResources.soundResource) through a SoundPool, or
 * the device's ringtone for a sound without a tone. The sounds screen chooses it (select/selectInner);
 * the choice is kept in the app's SharedPreferences under CHOSEN_SOUND.
 */
class DefaultSoundPlayer @Inject constructor(private val context: Context) : SoundHelper {
    private val prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
    private val pool: SoundPool = SoundPool.Builder()
        .setMaxStreams(1)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()
    private var loadedName: String? = null
    private var soundId = 0
    private var streamId = 0
    private var ringtone: Ringtone? = null

    /** A sound chosen on the sounds screen. */
    fun select(name: String) = selectInner(name)

    /** A sound chosen inside a category of the sounds screen. */
    fun selectInner(name: String) {
        prefs.edit().putString(CHOSEN_SOUND, name).apply()
        prepare()
    }

    /** The chosen sound's name, DEFAULT_SOUND until one is chosen. */
    fun loadFreq(): String = prefs.getString(CHOSEN_SOUND, null) ?: DEFAULT_SOUND

    override fun prepare() {
        val name = loadFreq()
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
        streamId = pool.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    override fun stop() {
        pool.stop(streamId)
        streamId = 0
        ringtone?.stop()
        ringtone = null
    }

    companion object {
        const val CHOSEN_SOUND = "CHOSEN_SOUND"
        const val DEFAULT_SOUND = "MUSIC_DEFAULT_0"
    }
}
