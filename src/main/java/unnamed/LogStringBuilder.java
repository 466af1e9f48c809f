package unnamed;

/**
 * Starts a log line from five parts (label, value, label, value, label) and returns the builder,
 * so the caller can append the last value.
 */
public final class LogStringBuilder {

    private LogStringBuilder() {
    }

    public static StringBuilder concat(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder create(Object a, Object b, Object c, Object d, Object e) {
        return concat(a, b, c, d, e);
    }
}
