package unnamed;

public final class StringAppendUtil2 {
    public static String appendFormatted(long value, int length, StringBuilder builder, char last) {
        // Appends the value as formatted by LongFormat for the given length, then the last char.
        // Returns the whole builder content, not just the appended part.
        return builder.append(LongFormat.format(value, length)).append(last).toString();
    }
}
