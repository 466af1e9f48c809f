package unnamed;

/**
 * Ends a string being built: appends a value and a closing part and returns the whole text.
 */
public final class IdFormatter {

    private IdFormatter() {
    }

    public static String format(StringBuilder sb, Object value, Object end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendValue(StringBuilder sb, Object value, Object end) {
        return format(sb, value, end);
    }

    public static String appendToString(StringBuilder sb, Object value, Object end) {
        return format(sb, value, end);
    }

    public static String finish(StringBuilder sb, Object value, Object end) {
        return format(sb, value, end);
    }
}
