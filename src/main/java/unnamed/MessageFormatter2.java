package unnamed;

/**
 * Joins four parts into one string, for keys and log lines.
 */
public final class MessageFormatter2 {

    private MessageFormatter2() {
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return new StringBuilder().append(a).append(b).append(c).append(d).toString();
    }

    public static String format(Object a, Object b, Object c, Object d) {
        return concat(a, b, c, d);
    }
}
