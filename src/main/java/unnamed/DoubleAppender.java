package unnamed;

/** Ends a toString of a value class: appends the last double field and the closing character. */
public final class DoubleAppender {

    private DoubleAppender() {
    }

    public static String append(StringBuilder builder, double value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendAndBuild(StringBuilder builder, double value, char end) {
        return append(builder, value, end);
    }

    public static String finish(StringBuilder builder, double value, char end) {
        return append(builder, value, end);
    }
}
