/*
 * Guards that three values are non-null before the caller goes on. requireNonNull checks them in
 * argument order and throws on the first null it meets. Every other public method hands its three
 * arguments straight to it, so all of them behave the same.
 */
package unnamed;

/** Null checks of three arguments in order: the first null one throws NullPointerException. */
public final class EventLogger {

    /**
     * Only static methods, so there are no instances.
     */
    private EventLogger() {
    }

    public static void requireNonNull(Object first, Object second, Object third) {
        if (first == null) {
            // The first argument is checked before the other two, so with (null, null, x) the
            // message names the first argument, not the second.
            throw new NullPointerException("first argument is null");
        }
        if (second == null) {
            throw new NullPointerException("second argument is null");
        }
        if (third == null) {
            throw new NullPointerException("third argument is null");
        }
    }

    public static void requireAllNonNull(Object first, Object second, Object third) {
        requireNonNull(first, second, third);
    }

    public static void checkNotNull(Object first, Object second, Object third) {
        requireNonNull(first, second, third);
    }

    public static void checkArguments(Object first, Object second, Object third) {
        requireNonNull(first, second, third);
    }

    public static void checkParameters(Object first, Object second, Object third) {
        requireNonNull(first, second, third);
    }

    public static void log(Object first, Object second, Object third) {
        requireNonNull(first, second, third);
    }
}
