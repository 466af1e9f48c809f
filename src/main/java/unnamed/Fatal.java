package unnamed;

/**
 * Reports a failure that the caller cannot go on from.
 */
public final class Fatal {

    private Fatal() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
