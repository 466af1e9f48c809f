package unnamed;

/** Raises a failed step (a file that could not be made, input over a limit) as an unchecked error. */
public final class ErrorReporter5 {

    private ErrorReporter5() {
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }
}
