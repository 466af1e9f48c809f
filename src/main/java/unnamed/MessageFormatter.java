package unnamed;

/**
 * Joins the given parts into one message, each printed as string concatenation does.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static String format(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
