package app.tutorial

import w9.TutorialEvent
import w9.TutorialEventBus

/**
 * Отправляет событие [TutorialEvent] в общий поток событий туториала.
 */
class SettingsLoadCoroutine {
    suspend fun run() {
        // Emits the TutorialEvent object itself, so the event carries no data.
        TutorialEventBus.mutableEvents.emit(TutorialEvent)
    }
}
