/*
 * An AutoCloseable whose close does nothing; INSTANCE is the shared handle for cases with nothing
 * to release.
 */
package unnamed;

public final class EmptyCloseable implements AutoCloseable {
    public static final EmptyCloseable INSTANCE = new EmptyCloseable(0);

    public EmptyCloseable() {
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
    }

    public EmptyCloseable(int unused) {
    }
}
