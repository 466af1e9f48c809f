/*
 * Throws an IllegalStateException carrying the given message and cause; never returns normally.
 */
package unnamed;

public final class ErrorsKt {
    public static void throwIllegalState(String str, Throwable th) {
        throw new IllegalStateException(str, th);
    }
}
