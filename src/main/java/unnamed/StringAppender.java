package unnamed;

public final class StringAppender {
    /**
     * Mutates the caller's builder and returns its whole content, not just str and c.
     */
    public static String appendStringAndChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }
}
