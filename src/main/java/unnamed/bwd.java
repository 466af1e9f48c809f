package unnamed;

/**
 * Rejects an invalid argument: throws IllegalArgumentException with the given message.
 */
public final class bwd {

    private bwd() {
    }

    public static void a(String message) {
        throw new IllegalArgumentException(message);
    }
}
