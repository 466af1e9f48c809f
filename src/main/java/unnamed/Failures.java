package unnamed;

public final class Failures {
    /**
     * Always throws IllegalStateException and never returns, so callers may treat the call as
     * terminal.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
