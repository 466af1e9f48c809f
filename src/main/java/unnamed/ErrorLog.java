package unnamed;

/** Raises a broken invariant with its message. */
public final class ErrorLog {

    private ErrorLog() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
