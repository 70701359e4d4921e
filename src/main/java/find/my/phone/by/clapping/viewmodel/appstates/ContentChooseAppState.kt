package find.my.phone.by.clapping.viewmodel.appstates

import app.sound.SoundSetting

/** What the sound list shows: its items in order. */
data class ContentChooseAppState(val list: List<SoundSetting>)
