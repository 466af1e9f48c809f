package unnamed;

public final class StringAppendUtil2 {
    public static String appendFormatted(long value, int length, StringBuilder builder, char last) {
        // Appends the value in the given radix (10 at every call), then the last char.
        // Returns the whole builder content, not just the appended part.
        return builder.append(Long.toString(value, length)).append(last).toString();
    }

    public static String appendAndClose(StringBuilder builder, Object value, char last) {
        // Appends the value and the closing char, and returns the whole builder content.
        return builder.append(value).append(last).toString();
    }
}
