package unnamed;

/**
 * Raises the errors the app treats as broken invariants: a bad enum tag from the native side,
 * a missing module, a call on the wrong thread. Each method throws; none returns normally.
 */
public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwException(String message) {
        throw new RuntimeException(message);
    }

    public static void throwAsRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwWithMessage(String message, Object detail) {
        throw new IllegalStateException(message + detail);
    }

    /**
     * Hands back the given error as an unchecked exception for the caller to throw: runtime
     * exceptions as they are, errors thrown at once, checked ones wrapped.
     */
    public static RuntimeException wrapOrThrow(Throwable error) {
        return io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(error);
    }
}
