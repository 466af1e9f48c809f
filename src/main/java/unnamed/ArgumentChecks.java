package unnamed;

public final class ArgumentChecks {

    public static void failWithArguments(Object message, Object separator, Object terminator) {
        // String concatenation turns each null argument into "null".
        throw new IllegalArgumentException("" + message + separator + terminator);
    }

    /** A failed argument check (Kotlin's require): the message is the exception's. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    /** A value that must be present: null fails as a NullPointerException. */
    public static void verify(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
