package app.event;

/**
 * Base of the actions that show, hide or fill the extra-content area of the main screen.
 */
public abstract class ExtraContentAction {
}
