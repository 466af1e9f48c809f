/*
 * AutoCloseable that redeclares close without a throws clause, so callers do not have to catch
 * checked exceptions.
 */
package unnamed;

public interface Releasable extends AutoCloseable {
    @Override
    void close();
}
