package unnamed;

/**
 * Builds a log or error message from its parts, each written right after the previous one (a
 * null prints as "null").
 */
public final class RangeMessageFormatter {

    private RangeMessageFormatter() {
    }

    public static String format(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
