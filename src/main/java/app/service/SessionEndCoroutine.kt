package app.service

import android.media.AudioManager
import app.store.readMainFlag
import find.my.phone.by.clapping.view.service.ServiceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Tracks analytics events, launches the flash signal, counts towards the rating
 * dialog and reports a muted music stream once.
 */
internal suspend fun ServiceDetector.sessionEndCoroutine() {
    // A NullPointerException from the analytics calls is only printed, so the flash, counter and
    // volume steps still run.
    try {
        val analytics = analytics
        if (analytics.isInitialized.not()) {
            analytics.trackSessionStart()
        }
        if (withContext(Dispatchers.IO) {
                repositoryHolder.readMainFlag()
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
        logEvent("find.my.phone.by.clapping.rating")
    }
    val updatedPreferences = servicePreferences
    updatedPreferences.ratingDialogCount = newValue
    updatedPreferences.sharedPreferences.edit().putInt("COUNT_TO_SHOW_RATING_DIALOG", newValue).apply()
    // isLowVolumeAlertSent limits the low-volume event to one per service instance while it stays
    // true.
    if (isLowVolumeAlertSent.not() && audioManager.value.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
        logEvent("find.my.phone.by.clapping.low")
        isLowVolumeAlertSent = true
    }

    logEvent("ru.appache.findphonebywhistle.tutor_whistle")
}
