package unnamed;

/**
 * Closes a resource at the end of a block that may have failed: with no failure a close error
 * is thrown; after a failure it is added to that failure as suppressed, so the first one wins.
 */
public class CloseHelper {

    protected CloseHelper() {
    }

    public static void closeFinally(AutoCloseable resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        if (cause == null) {
            try {
                resource.close();
            } catch (Exception e) {
                CloseHelper.<RuntimeException>rethrow(e);
            }
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeError) {
            if (closeError != cause) {
                cause.addSuppressed(closeError);
            }
        }
    }

    public static void closeSuppressed(AutoCloseable resource, Throwable cause) {
        closeFinally(resource, cause);
    }

    public static void closeWithCause(AutoCloseable resource, Throwable cause) {
        closeFinally(resource, cause);
    }

    /** Closes the resource and drops any error of the close. */
    public static void closeSafely(AutoCloseable resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Exception ignored) {
            // closing is best effort here
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
