package unnamed;

/** Raises input that cannot be decoded (a bad value type, an out-of-range field element, a short block). */
public final class DecodeFailure {

    private DecodeFailure() {
    }

    public static void fail() {
        throw new IllegalArgumentException();
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void raise() {
        throw new IllegalArgumentException();
    }

    public static void report() {
        throw new IllegalArgumentException();
    }
}
