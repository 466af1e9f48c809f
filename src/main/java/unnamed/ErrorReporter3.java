package unnamed;

/** Raises a case a media node or encoder does not support, or a failed requirement. */
public final class ErrorReporter3 {

    private ErrorReporter3() {
    }

    public static void report() {
        throw new UnsupportedOperationException();
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void failRequirement() {
        throw new IllegalArgumentException();
    }

    public static void reportInvalidPort() {
        throw new IllegalArgumentException("invalid port");
    }
}
