/*
 * Always throws IllegalArgumentException whose message is str followed by n1, n2 and n3.
 */
package unnamed;

public final class ErrorUtils {
    public static void fail(String str, Object n1, Object n2, Object n3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(n1).append(n2).append(n3).toString());
    }
}
