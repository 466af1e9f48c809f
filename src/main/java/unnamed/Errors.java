package unnamed;

public final class Errors {
    /**
     * Always throws, wrapping the given throwable, checked or not, as the cause of a new
     * RuntimeException.
     */
    public static void rethrow(Throwable throwable) {
        throw new RuntimeException(throwable);
    }

    /** Logs a throwable that the caller has handled (it goes on without the failed result). */
    public static void report(Throwable throwable) {
        android.util.Log.w("Errors", "handled: " + throwable, throwable);
    }
}
