package unnamed;

/** A log message ending with an exception. */
public final class ExceptionTextUtils {

    private ExceptionTextUtils() {
    }

    public static String append(Throwable error, StringBuilder message) {
        return message.append(error).toString();
    }
}
