package unnamed;

/**
 * Starts a log line from three parts and returns the builder for more appends.
 */
public final class LogMessageBuilder {

    private LogMessageBuilder() {
    }

    public static StringBuilder concat3(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c);
    }
}
