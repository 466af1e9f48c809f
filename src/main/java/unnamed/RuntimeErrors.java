package unnamed;

/**
 * Stops on a state the binding code never expects, such as an enum ordinal out of range: throws
 * a RuntimeException with the message and the cause.
 */
public final class RuntimeErrors {

    private RuntimeErrors() {
    }

    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
