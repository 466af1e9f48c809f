package unnamed;

/**
 * Appends a 64-bit value to a toString text. The forms taking a radix print the value as
 * unsigned (binding records carry u64 counters and revisions), then the next label; the forms
 * ending in a char close the text and return it.
 */
public class LongAppender {

    protected LongAppender() {
    }

    public static StringBuilder append(long value, int radix, StringBuilder sb, String next) {
        return sb.append(Long.toUnsignedString(value, radix)).append(next);
    }

    public static String append(long value, int radix, StringBuilder sb, char end) {
        return sb.append(Long.toUnsignedString(value, radix)).append(end).toString();
    }

    /** Signed form: {@code Signed(value=-1)} prints -1. */
    public static String append(StringBuilder sb, long value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static StringBuilder appendLong(long value, int radix, StringBuilder sb, String next) {
        return append(value, radix, sb, next);
    }

    public static StringBuilder appendLongAndString(long value, int radix, StringBuilder sb, String next) {
        return append(value, radix, sb, next);
    }

    public static StringBuilder appendThen(long value, int radix, StringBuilder sb, String next) {
        return append(value, radix, sb, next);
    }

    public static StringBuilder appendWithSuffix(long value, int radix, StringBuilder sb, String next) {
        return append(value, radix, sb, next);
    }

    public static String appendWithSuffix(long value, int radix, StringBuilder sb, char end) {
        return append(value, radix, sb, end);
    }

    public static String appendAndClose(long value, int radix, StringBuilder sb, char end) {
        return append(value, radix, sb, end);
    }

    public static StringBuilder apply(long value, int radix, StringBuilder sb, String next) {
        return append(value, radix, sb, next);
    }

    public static StringBuilder appendWithRadix(long value, int radix, StringBuilder sb, String next) {
        return append(value, radix, sb, next);
    }

    public static String build(long value, int radix, StringBuilder sb, char end) {
        return append(value, radix, sb, end);
    }
}
