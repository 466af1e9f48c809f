package unnamed;

/**
 * Ends a message being built with a value and a closing part, and returns the text.
 */
public final class MessageJoiner {

    private MessageJoiner() {
    }

    public static String join(StringBuilder sb, Object value, Object end) {
        return sb.append(value).append(end).toString();
    }
}
