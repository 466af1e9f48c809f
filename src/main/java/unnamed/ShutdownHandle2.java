package unnamed;

/**
 * Undoes one registration with a signed-in resource registry; closing it again does no harm.
 */
public interface ShutdownHandle2 extends AutoCloseable {
    @Override
    void close();
}
