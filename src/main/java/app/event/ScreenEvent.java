package app.event;

/**
 * Base of the one-shot screen events (InitScreenEvent, ExitScreenEvent, OpenContentEvent, the sound
 * choice of the content screen) that view models emit and screens collect.
 */
public abstract class ScreenEvent {
}
