/*
 * Both helpers append to the given builder, which keeps the new text, and return its whole
 * content: "Foo(a=" with build(sb, "x", ")") gives "Foo(a=x)".
 */
package util;

/**
 * String concatenation on a started StringBuilder, as the data classes' toString() use it.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String build(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concat(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
