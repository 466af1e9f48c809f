package unnamed;

/**
 * Ends a toString text with an int and the closing character, and returns the text.
 */
public final class IntCharAppender {

    private IntCharAppender() {
    }

    public static String appendIntAndChar(int value, StringBuilder sb, char end) {
        return sb.append(value).append(end).toString();
    }
}
