/*
 * Throws IllegalArgumentException whose message is msg followed by the string form of key.
 */
package unnamed;

public final class ErrorThrower2 {
    public ErrorThrower2() {
    }

    public static void failWith(String msg, Object key) {
        throw new IllegalArgumentException(new StringBuilder(msg).append(key).toString());
    }
}
