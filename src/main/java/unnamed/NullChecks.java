package unnamed;

import java.util.Objects;

/**
 * Argument null checks: each throws a NullPointerException when a value that must be present is
 * null.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static void requireAll(Object... values) {
        if (values == null) {
            throw new NullPointerException();
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                throw new NullPointerException("argument " + i + " is null");
            }
        }
    }

    public static void check(Object... values) {
        requireAll(values);
    }

    public static void checkNotNull(Object... values) {
        requireAll(values);
    }

    public static void checkNotNull(Object value, String message) {
        Objects.requireNonNull(value, message);
    }

    public static <T> T requireNonNull(T value, String message) {
        return Objects.requireNonNull(value, message);
    }

    /** Reports that the named parameter, which must not be null, was null. */
    public static void fail(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
