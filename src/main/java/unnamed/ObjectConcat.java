package unnamed;

/**
 * Joins a message and a value into one string.
 */
public final class ObjectConcat {

    private ObjectConcat() {
    }

    public static String concat(String message, Object value) {
        return message + value;
    }
}
