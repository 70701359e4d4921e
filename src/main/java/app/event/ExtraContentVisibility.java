/*
 * Declares two separate BillingEvent instances of this class, named first and second, and nothing
 * else.
 */
package app.event;

public final class ExtraContentVisibility extends BillingEvent {
    public static final ExtraContentVisibility first = new ExtraContentVisibility();
    public static final ExtraContentVisibility second = new ExtraContentVisibility();
}
