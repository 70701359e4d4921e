package app.settings

import app.event.ServiceStart

internal suspend fun SettingsViewModel.EmitSettingEventSuspend() {
    // Emits the one shared start instance; this call can suspend.
    events.emit(ServiceStart.instance)
}
