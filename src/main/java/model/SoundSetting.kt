package model

/** The sound setting is one class, app.sound.SoundSetting. */
typealias SoundSetting = app.sound.SoundSetting
