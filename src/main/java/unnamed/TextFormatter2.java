/*
 * Joins prefix, the long in decimal and suffix; e.g. concat("id=", 42, ";") returns "id=42;".
 */
package unnamed;

public final class TextFormatter2 {
    public static String concat(String prefix, long value, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
