package unnamed;

/** Closing of handles, subscriptions and streams: close passes a close error on, closeQuietly drops it. */
public class Closeables {

    protected Closeables() {
    }

    public static void close(AutoCloseable resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void closeQuietly(AutoCloseable resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Exception ignored) {
            // the resource is given up either way
        }
    }
}
