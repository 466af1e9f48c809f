package unnamed;

/**
 * Helpers for throwing: {@link IllegalArgumentException}, or an {@link IllegalStateException}
 * with a message.
 */
public final class Exceptions {

    /**
     * Always throws; value does not become part of the exception.
     */
    public static void throwIllegalArgument(final Object value) {
        throw new IllegalArgumentException();
    }

    /**
     * Always throws an IllegalStateException whose message is the parts one after another (GUESS
     * the type: the debug-mode trace check's failure).
     */
    public static void throwWithMessage(final String... parts) {
        throw new IllegalStateException(StringConcat.concat((Object[]) parts));
    }
}
