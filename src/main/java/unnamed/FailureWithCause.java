package unnamed;

/**
 * Turns a failure while lifting a binding value into an unchecked exception with the cause kept.
 */
public final class FailureWithCause {

    private FailureWithCause() {
    }

    public static void raise(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
