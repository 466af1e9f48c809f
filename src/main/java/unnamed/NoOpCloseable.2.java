package unnamed;

/**
 * Shared INSTANCE; close() does nothing, so it may be called any number of times.
 */
public final class NoOpCloseable implements AutoCloseable {

    public static final NoOpCloseable INSTANCE =
            new NoOpCloseable(0);

    public NoOpCloseable() {
    }

    @Override
    public final void close() {
    }

    public NoOpCloseable(int i) {
    }
}
