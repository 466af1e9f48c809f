package unnamed;

/**
 * Ends a toString text with a 64-bit value printed unsigned in the given radix and the closing
 * character, and returns the text.
 */
public final class LongAppendHelper {

    private LongAppendHelper() {
    }

    public static String appendAndClose(long value, int radix, StringBuilder sb, char end) {
        return sb.append(Long.toUnsignedString(value, radix)).append(end).toString();
    }
}
