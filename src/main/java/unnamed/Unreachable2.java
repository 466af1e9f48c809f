/*
 * Helper whose fail() always throws IllegalStateException, with no message.
 */
package unnamed;

public final class Unreachable2 {
    public static void fail() {
        throw new IllegalStateException();
    }
}
