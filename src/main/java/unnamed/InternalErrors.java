package unnamed;

/**
 * Reports corrupt binding input, such as an unknown error tag.
 */
public final class InternalErrors {

    private InternalErrors() {
    }

    public static void fail(String message) {
        throw new RuntimeException(message);
    }
}
