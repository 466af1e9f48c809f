package unnamed;

/**
 * Joins three parts into one string, for log lines, keys and file names. A null part prints as
 * "null", as string concatenation does.
 */
public final class LogFormatter {

    private LogFormatter() {
    }

    public static String concat(Object first, Object second, Object third) {
        return new StringBuilder().append(first).append(second).append(third).toString();
    }

    public static String format(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String join(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String joinWithSeparator(Object first, Object second, Object third) {
        return concat(first, second, third);
    }
}
