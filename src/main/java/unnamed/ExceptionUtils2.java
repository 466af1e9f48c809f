package unnamed;

public final class ExceptionUtils2 {
    /**
     * Always throws; t becomes the cause, so checked exceptions leave unchecked.
     */
    public static void throwAsRuntime(final String s, final Throwable t) {
        throw new RuntimeException(s, t);
    }
}
