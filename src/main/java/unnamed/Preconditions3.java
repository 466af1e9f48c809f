/*
 * Throws IllegalArgumentException whose message is the given prefix followed by the four values,
 * appended in order.
 */
package unnamed;

public final class Preconditions3 {
    public static void fail(String message, Object first, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(
                new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString());
    }
}
