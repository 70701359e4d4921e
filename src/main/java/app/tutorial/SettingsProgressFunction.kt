package app.tutorial

import find.my.phone.by.clapping.viewmodel.appstates.SettingsState

/**
 * Передаёт значение чувствительности из состояния настроек в ползунок вкладки.
 *
 * @property receiver Вкладка, ползунок которой обновляется.
 */
class SettingsProgressFunction(private val receiver: TutorialPage2Fragment) :
    suspend (SettingsState) -> Unit {
    override suspend fun invoke(settings: SettingsState) {
        // Skipped while binding is null; SeekBar clamps values outside its range.
        receiver.binding?.seekBar?.progress = settings.sensitivity
    }
}
