package unnamed;

/**
 * Shared do-nothing handle for cases with nothing to release. close may be called any number of
 * times.
 */
public final class NoOpCloseable implements AutoCloseable {
    public static final NoOpCloseable INSTANCE = new NoOpCloseable(0);

    public NoOpCloseable() {
    }

    @Override
    public final void close() {
    }

    public NoOpCloseable(int i) {
    }
}
