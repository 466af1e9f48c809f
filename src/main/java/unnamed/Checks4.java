package unnamed;

/** Raises a case the code does not handle, naming the value. */
public final class Checks4 {

    private Checks4() {
    }

    public static void fail(String message, Object value) {
        throw new IllegalStateException(message + value);
    }
}
