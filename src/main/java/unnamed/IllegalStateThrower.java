/*
 * Always throws IllegalStateException, with the text followed by the three values as its message.
 */
package unnamed;

public final class IllegalStateThrower {
    public static void failWithState(String message, Object a, Object b, Object c) {
        throw new IllegalStateException(new StringBuilder(message).append(a).append(b).append(c).toString());
    }
}
