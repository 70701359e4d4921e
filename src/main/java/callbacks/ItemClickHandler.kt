package callbacks

import app.sound.SoundSetting

/**
 * What a tapped row of the sound list reports to.
 */
interface ItemClickHandler : (SoundSetting) -> Unit
