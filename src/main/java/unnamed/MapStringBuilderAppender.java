package unnamed;

/**
 * Ends a toString text: appends the last value and the closing character, and returns the
 * text.
 */
public final class MapStringBuilderAppender {

    private MapStringBuilderAppender() {
    }

    public static String appendAndBuild(StringBuilder sb, Object value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendAndClose(StringBuilder sb, Object value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendMap(StringBuilder sb, Object value, char end) {
        return sb.append(value).append(end).toString();
    }
}
