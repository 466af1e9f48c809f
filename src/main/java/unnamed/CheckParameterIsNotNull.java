package unnamed;

/** Null checks of four arguments in order: the first null one throws NullPointerException. */
public final class CheckParameterIsNotNull {

    private CheckParameterIsNotNull() {
    }

    public static void requireNonNull(Object first, Object second, Object third, Object fourth) {
        EventLogger.requireNonNull(first, second, third);
        if (fourth == null) {
            throw new NullPointerException("fourth argument is null");
        }
    }
}
