/*
 * Always throws IllegalStateException with the text and both objects' string forms joined without
 * separators.
 */
package unnamed;

public final class StateErrors {
    public static void throwIllegalState(String message, Object objA, Object objB) {
        StringBuilder sb = new StringBuilder(message);
        sb.append(objA);
        sb.append(objB);
        throw new IllegalStateException(sb.toString());
    }
}
