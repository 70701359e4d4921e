/*
 * Shared ScreenEvent singleton that declares no fields or overrides of its own.
 */
package app.event;

public final class InitScreenEvent extends ScreenEvent {
    public static final InitScreenEvent instance = new InitScreenEvent();
}
