/*
 * Stateless ExtraContentAction singleton: equals accepts any ShowExtraContent, and hashCode
 * returns a fixed constant, so all instances act as one key.
 */
package app.event;

public final class ShowExtraContent extends ExtraContentAction {
    public static final ShowExtraContent instance = new ShowExtraContent();

    @Override
    public final int hashCode() {
        return -503050052;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof ShowExtraContent);
    }

    @Override
    public final String toString() {
        return "ShowExtraContent";
    }
}
