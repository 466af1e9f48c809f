package unnamed;

public final class Failures {
    /**
     * Always throws IllegalStateException and never returns, so callers may treat the call as
     * terminal.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** The same with a formatted message (NamedKey's "'%s' is already in use"). */
    public static void fail(String format, Object... args) {
        throw new IllegalStateException(String.format(format, args));
    }
}
