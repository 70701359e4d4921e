package app.event;

/**
 * Base of the actions that start or stop the detector service (ServiceMainStart, ServiceMainStop,
 * ServiceStart).
 */
public abstract class ServiceAction {
}
