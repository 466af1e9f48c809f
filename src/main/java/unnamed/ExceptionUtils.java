package unnamed;

/** Throws an unchecked exception with a message and its cause; never returns normally. */
public class ExceptionUtils {

    protected ExceptionUtils() {
    }

    public static void throwAsRuntime(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
