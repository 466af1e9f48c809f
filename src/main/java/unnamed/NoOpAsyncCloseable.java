/*
 * Shared AutoCloseable whose close does nothing; NoOpAutoCloseableFactory returns INSTANCE for
 * preview requests.
 */
package unnamed;

public final class NoOpAsyncCloseable implements AutoCloseable {
    public static final NoOpAsyncCloseable INSTANCE = new NoOpAsyncCloseable();

    public NoOpAsyncCloseable() {
    }

    @Override
    public final void close() {
    }
}
