package unnamed;

/**
 * Turns a failure while lifting a binding value into an unchecked exception with the cause kept.
 */
public final class FfiExceptions {

    private FfiExceptions() {
    }

    public static void throwAsRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
