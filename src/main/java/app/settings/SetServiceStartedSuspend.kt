/*
 * Starts or stops the service through one path. The started flag goes to ServicePreferences, the
 * matching ServiceMainStart or ServiceMainStop instance is emitted on events, and
 * setServiceRunning updates the view model last.
 */
package app.settings

import app.event.ServiceMainStart
import app.event.ServiceMainStop
import app.prefs.ServicePreferences

private suspend fun SettingsViewModel.SetServiceStartedSuspend(start: Boolean) {
    (serviceUseCase as ServicePreferences).setServiceStarted(start)
    // The event is sent after the preference is set, so collectors observe the saved value.
    events.emit(
        if (start) {
            ServiceMainStart.instance
        } else {
            ServiceMainStop.instance
        }
    )
    setServiceRunning(start)
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.setServiceStartedSuspend(start: Boolean) = SetServiceStartedSuspend(start)
