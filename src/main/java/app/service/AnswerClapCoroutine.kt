/*
 * Runs the service's answer to a detected clap: analytics, then the flash signal, the
 * rating-dialog counter, the one-time muted-volume notice and a final broadcast. The double clap
 * setting is read on Dispatchers.IO to pick the analytics event. The rating count lives both in
 * servicePreferences.ratingDialogCount and in SharedPreferences; the cache is filled from storage
 * on first use, and both are updated on each call.
 */
package app.service

import android.media.AudioManager
import app.store.readDoubleClap
import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Tracks analytics events, launches the flash signal, counts towards the rating
 * dialog and reports a muted music stream once.
 */
internal suspend fun ServiceDetector.answerClapCoroutine() {
    // A NullPointerException from the analytics calls is only printed, so the flash, counter and
    // volume steps still run.
    try {
        if (analytics.isInitialized.not()) {
            analytics.trackSessionStart()
        }
        if (withContext(Dispatchers.IO) {
                repositoryHolder.readDoubleClap()
            }) {
            analytics.trackDoubleClapResponse()
        } else {
            analytics.trackResponseEvent()
        }

    } catch (e: NullPointerException) {
        e.printStackTrace()
    }

    // Launched, not awaited: the counter below updates without waiting for the flash signal.
    scope.launch { flashSignalCoroutine() }

    // Cached counter, falling back to the stored value
    val preferences = servicePreferences
    val value = preferences.ratingDialogCount
        ?: preferences.sharedPreferences.getInt("COUNT_TO_SHOW_RATING_DIALOG", 0)
    preferences.ratingDialogCount = value
    val newValue = value + 1
    // Checks the count before the increment, so the event fires on the fifth call from a zero
    // start.
    if (value == 4) {
        sendLocalBroadcast("find.my.phone.by.clapping.rating")
    }
    // Both cache and storage get newValue, for example 5 after a 4. This code only raises the
    // count, so the check above matches at most once per count.
    preferences.ratingDialogCount = newValue
    preferences.sharedPreferences.edit().putInt("COUNT_TO_SHOW_RATING_DIALOG", newValue).apply()
    // isLowVolumeAlertSent limits the low-volume event to one per service instance while it stays
    // true.
    if (isLowVolumeAlertSent.not() && audioManager.value.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
        sendLocalBroadcast("find.my.phone.by.clapping.low")
        isLowVolumeAlertSent = true
    }

    sendLocalBroadcast("ru.appache.findphonebywhistle.tutor_whistle")
}
