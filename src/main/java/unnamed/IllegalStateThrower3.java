/*
 * Throws an IllegalStateException whose message is the given text followed directly by both
 * objects.
 */
package unnamed;

public final class IllegalStateThrower3 {
    public static void throwIllegalState(String message, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).toString());
    }
}
