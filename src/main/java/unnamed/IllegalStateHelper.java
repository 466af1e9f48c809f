package unnamed;

/**
 * Reports use of a binding object in a state that forbids it (destroyed, or its call counter
 * full).
 */
public final class IllegalStateHelper {

    private IllegalStateHelper() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }
}
