package unnamed;

/**
 * Failures that end the current operation: {@link #fail} reports one, {@link #throwIfFatal}
 * rethrows the errors that must never be swallowed (as RxJava does).
 */
public final class FatalErrors {

    private FatalErrors() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIfFatal(Throwable error) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(error);
    }
}
