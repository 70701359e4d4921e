package app.event;

/**
 * Base of the one-shot events of the billing side (ExtraContentVisibility).
 */
public abstract class BillingEvent {
}
