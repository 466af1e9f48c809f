/*
 * Throws a RuntimeException whose message is s followed by lastError's string form.
 */
package unnamed;

public final class ThrowHelper {
    public static void throwRuntime(String s, Object lastError) {
        throw new RuntimeException(new StringBuilder(s).append(lastError).toString());
    }
}
