/*
 * Static helpers that finish a toString. append writes the boolean and then the end character and
 * returns the built string; the other methods only delegate to it. Example: builder "A{x=" with
 * true and '}' gives "A{x=true}".
 */
package unnamed;

/** Ends a toString of a value class: appends the last boolean field and the closing character. */
public class BooleanAppender {

    /**
     * Protected so that subclasses under other names can extend it.
     */
    protected BooleanAppender() {
    }

    public static String append(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendAndClose(StringBuilder builder, boolean value, char end) {
        return append(builder, value, end);
    }

    public static String appendClosing(StringBuilder builder, boolean value, char end) {
        return append(builder, value, end);
    }

    public static String appendBooleanAndChar(StringBuilder builder, boolean value, char end) {
        return append(builder, value, end);
    }

    public static String appendAndBuild(StringBuilder builder, boolean value, char end) {
        return append(builder, value, end);
    }
}
