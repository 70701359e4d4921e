package app.event;

public abstract class UiAction {
    /**
     * Starts false; the subclasses shown leave it out of equals and hashCode.
     */
    public boolean handled = false;
}
