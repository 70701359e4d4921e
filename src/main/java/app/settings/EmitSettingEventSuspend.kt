package app.settings

import app.event.ServiceStart

private suspend fun SettingsViewModel.EmitSettingEventSuspend() {
    // Emits the one shared start instance; this call can suspend.
    eventFlow.emit(ServiceStart.instance)
}
