package app.tutorial

import find.my.phone.by.clapping.view.tutorial.TutorialMainFragment
import w9.TutorialEventBus

/**
 * Подписывается на общий поток событий туториала и передаёт события обработчику,
 * связанному с главным фрагментом туториала. Сбор потока не завершается.
 *
 * @property fragment Фрагмент, которому передаются события
 */
class TutorialCoroutine(private val fragment: TutorialMainFragment) {
    suspend fun run() {
        // Collection never completes, so run() returns only when the calling coroutine is
        // cancelled.
        TutorialEventBus.events.collect { fragment.onTutorialEvent() }
    }
}
