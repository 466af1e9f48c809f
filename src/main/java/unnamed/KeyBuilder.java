package unnamed;

/**
 * Ends a string being built: appends a value and a closing part to the builder and returns the
 * whole text. Used for keys, paths and toString texts.
 */
public final class KeyBuilder {

    private KeyBuilder() {
    }

    public static String build(StringBuilder sb, Object value, Object end) {
        return sb.append(value).append(end).toString();
    }

    public static String finish(StringBuilder sb, Object value, Object end) {
        return build(sb, value, end);
    }

    public static String buildPath(StringBuilder sb, Object value, Object end) {
        return build(sb, value, end);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, Object end) {
        return build(sb, value, end);
    }

    public static String appendKeyValue(StringBuilder sb, Object value, Object end) {
        return build(sb, value, end);
    }

    public static String appendAll(StringBuilder sb, Object value, Object end) {
        return build(sb, value, end);
    }

    public static String concat(StringBuilder sb, Object value, Object end) {
        return build(sb, value, end);
    }

    public static String join(StringBuilder sb, Object value, Object end) {
        return build(sb, value, end);
    }

    public static String joinPath(StringBuilder sb, Object value, Object end) {
        return build(sb, value, end);
    }
}
