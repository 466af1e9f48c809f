package unnamed;

/** A log message ending with a boolean. */
public final class BooleanConcat {

    private BooleanConcat() {
    }

    public static String concatWithBoolean(String prefix, boolean value) {
        return prefix + value;
    }
}
