/*
 * Stateless ExtraContentAction singleton: equals accepts any HideExtraContent, and hashCode
 * returns a fixed constant, so all instances behave as one key.
 */
package app.event;

public final class HideExtraContent extends ExtraContentAction {
    public static final HideExtraContent instance = new HideExtraContent();

    @Override
    public final int hashCode() {
        return 282907521;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        return (other instanceof HideExtraContent);
    }

    @Override
    public final String toString() {
        return "HideExtraContent";
    }
}
