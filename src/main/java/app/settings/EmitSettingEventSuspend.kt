package app.settings

import app.event.ServiceStart

private suspend fun SettingsViewModel.EmitSettingEventSuspend() {
    // Emits the one shared start instance; this call can suspend.
    events.emit(ServiceStart.instance)
}

/** The entry point the view model and its launch blocks call. */
internal suspend fun SettingsViewModel.emitSettingEventSuspend() = EmitSettingEventSuspend()
