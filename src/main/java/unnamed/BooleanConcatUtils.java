package unnamed;

/** A log message ending with a boolean. */
public final class BooleanConcatUtils {

    private BooleanConcatUtils() {
    }

    public static String concat(String prefix, boolean value) {
        return prefix + value;
    }
}
