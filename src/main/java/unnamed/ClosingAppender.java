package unnamed;

/** Ends a toString of a value class: appends the last field and the closing character. */
public class ClosingAppender {

    protected ClosingAppender() {
    }

    public static String append(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendAndClose(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String closeWith(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }
}
