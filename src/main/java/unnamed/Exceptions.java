package unnamed;

/**
 * Helper for throwing {@link IllegalArgumentException}.
 */
public final class Exceptions {

    /**
     * Always throws; value does not become part of the exception.
     */
    public static void throwIllegalArgument(final Object value) {
        throw new IllegalArgumentException();
    }
}
