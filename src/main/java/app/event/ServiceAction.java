package app.event;

/**
 * Base of the actions that start or stop the detector service (ServiceMainStart, ServiceMainStop,
 * ServiceStart): events of the settings view model like the others its screens render.
 */
public abstract class ServiceAction extends appstates.SettingsStateFlow {
}
