package unnamed;

/**
 * Turns a failure while lifting a binding value into an unchecked exception with the cause kept.
 */
public final class InternalExceptions {

    private InternalExceptions() {
    }

    public static void throwAsRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
