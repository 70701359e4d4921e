package app.sound

/**
 * The answer's sound as the detector service uses it (sound.DefaultSoundPlayer plays it).
 */
interface SoundHelper {
    /** Loads the chosen sound, so that the first answer doesn't wait for it. */
    fun prepare()

    /** Plays the chosen sound. */
    fun play()

    /** Stops the sound if it plays. */
    fun stop()
}
