/*
 * Shared ScreenEvent singleton that declares no fields, equals or hashCode of its own.
 */
package app.event;

public final class ExitScreenEvent extends ScreenEvent {
    public static final ExitScreenEvent instance = new ExitScreenEvent();
}
