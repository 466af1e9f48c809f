package unnamed;

/** Checks of the stream operators: a value a callback returns must not be null. */
public final class Checks3 {

    private Checks3() {
    }

    /** Returns the value, or throws NullPointerException with the message when it is null. */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static boolean valuesEqual(Object first, Object second) {
        return Equality.areEqual(first, second);
    }
}
