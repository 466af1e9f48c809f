/*
 * Always throws IllegalArgumentException whose message is msg followed by v.
 */
package unnamed;

public final class ThrowUtils {

    public static void throwIllegalArgument(String msg, float v) {
        throw new IllegalArgumentException(msg + v);
    }
}
