/*
 * Shared AutoCloseable whose close does nothing; the int constructor ignores its argument.
 */
package unnamed;

public final class NoOpCloseable implements AutoCloseable {
    public static final NoOpCloseable INSTANCE = new NoOpCloseable();

    public NoOpCloseable() {
    }

    @Override
    public final void close() {
    }

    public NoOpCloseable(int i) {
    }
}
