package unnamed;

public final class Errors {
    /**
     * Always throws, wrapping the given throwable, checked or not, as the cause of a new
     * RuntimeException.
     */
    public static void rethrow(Throwable throwable) {
        throw new RuntimeException(throwable);
    }
}
