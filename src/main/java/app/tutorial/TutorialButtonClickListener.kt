package app.tutorial

import app.ads.AdController
import app.ads.ClearFlagCoroutine
import android.view.View
import app.analytics.FirebaseEventTracker
import find.my.phone.by.clapping.view.tutorial.TutorialMainFragment
import kotlinx.coroutines.launch

/**
 * Слушатель кнопок туториала: 0 - пропуск туториала, любое другое значение - его завершение.
 *
 * @property fragment Главный фрагмент туториала, из которого берутся аналитика и общая вьюмодель
 * @property action Какая кнопка нажата
 */
class TutorialButtonClickListener(private val fragment: TutorialMainFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The cast throws ClassCastException if getAnalytics returns any other tracker
                // type; the same holds for the dataStore cast below.
                val analytics = fragment.getAnalytics() as FirebaseEventTracker
                analytics.logEvent(
                    "btn_tutorial_skip", mapOf(
                        "count" to analytics.dataStore.increment("COUNT_TUTORIAL_SKIP"),
                        "screen_name" to analytics.screenName
                    )
                )
                val viewModel = fragment.getSharedViewModel()
                viewModel.scope.launch {
                    ClearFlagCoroutine(viewModel).run()
                }
            }
            else -> {
                // Only the finish path increments actionCount; skipping the tutorial leaves it
                // unchanged.
                AdController.actionCount++
                val analytics = fragment.getAnalytics() as FirebaseEventTracker
                // Finish and skip use separate counter keys, so "count" is the running total for
                // this button only.
                analytics.logEvent(
                    "btn_tutorial_finish", mapOf(
                        "count" to analytics.dataStore.increment("COUNT_TUTORIAL_FINISH"),
                        "screen_name" to analytics.screenName
                    )
                )
                val viewModel = fragment.getSharedViewModel()
                // Launched in the shared view model's scope, not the fragment's, just like the
                // skip branch.
                viewModel.scope.launch {
                    ClearFlagCoroutine(viewModel).run()
                }
            }
        }
    }
}
