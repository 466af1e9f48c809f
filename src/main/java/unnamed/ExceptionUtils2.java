package unnamed;

public final class ExceptionUtils2 {
    /**
     * Always throws; t becomes the cause, so checked exceptions leave unchecked.
     */
    public static void throwAsRuntime(final String s, final Throwable t) {
        throw new RuntimeException(s, t);
    }

    /** The same as throwAsRuntime, under the name some converters call it by. */
    public static void fail(final String s, final Throwable t) {
        throw new RuntimeException(s, t);
    }

    /** The same as throwAsRuntime, under the name some converters call it by. */
    public static void raise(final String s, final Throwable t) {
        throw new RuntimeException(s, t);
    }

    /** The same as throwAsRuntime, under the name some converters call it by. */
    public static void report(final String s, final Throwable t) {
        throw new RuntimeException(s, t);
    }

    /** The same as throwAsRuntime, under the name some converters call it by. */
    public static void throwAsRuntime2(final String s, final Throwable t) {
        throw new RuntimeException(s, t);
    }

    /** The same as throwAsRuntime, under the name some converters call it by. */
    public static void throwRuntime(final String s, final Throwable t) {
        throw new RuntimeException(s, t);
    }

    /** The same as throwAsRuntime, under the name some converters call it by. */
    public static void throwWrapped(final String s, final Throwable t) {
        throw new RuntimeException(s, t);
    }

    /** The same as throwAsRuntime, under the name some converters call it by. */
    public static void wrap(final String s, final Throwable t) {
        throw new RuntimeException(s, t);
    }
}
