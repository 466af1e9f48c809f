package unnamed;

/**
 * Ends a toString text: appends the last value and the closing character, and returns the
 * text.
 */
public final class ListStringAppender {

    private ListStringAppender() {
    }

    public static String finish(StringBuilder sb, Object value, char end) {
        return sb.append(value).append(end).toString();
    }
}
