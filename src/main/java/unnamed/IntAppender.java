package unnamed;

/**
 * Appends an int and the next label to a toString text.
 */
public class IntAppender {

    protected IntAppender() {
    }

    public static StringBuilder append(int value, StringBuilder sb, String next) {
        return sb.append(value).append(next);
    }

    public static StringBuilder appendIntAndString(int value, StringBuilder sb, String next) {
        return append(value, sb, next);
    }

    public static StringBuilder appendThen(int value, StringBuilder sb, String next) {
        return append(value, sb, next);
    }
}
