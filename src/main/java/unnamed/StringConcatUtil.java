/*
 * Appends the string form of right, "null" for a null, to left.
 */
package unnamed;

public final class StringConcatUtil {
    public static String concat(String left, Object right) {
        return new StringBuilder(left).append(right).toString();
    }
}
