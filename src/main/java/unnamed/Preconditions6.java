package unnamed;

/**
 * Argument and state checks of the play-services style helpers: a null reference throws
 * NullPointerException (with the message, when one is given); check and unsupported always throw.
 */
public final class Preconditions6 {

    private Preconditions6() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** A state that must not be reached: throws IllegalStateException with the message. */
    public static void check(Object message) {
        throw new IllegalStateException(message == null ? null : String.valueOf(message));
    }

    /** An operation this object does not support: throws UnsupportedOperationException. */
    public static void unsupported(Object message) {
        throw new UnsupportedOperationException(message == null ? null : String.valueOf(message));
    }
}
