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

    /** The same as report, under the name the event bus and album callers use. */
    public static void handle(Throwable throwable) {
        report(throwable);
    }

    /** Always throws: the caller reached a state it does not support. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Always throws, with the message joined from its parts and the closing character. */
    public static void illegalArgument(String prefix, String value, String middle, String key, int closing) {
        throw new IllegalArgumentException(prefix + value + middle + key + (char) closing);
    }
}
