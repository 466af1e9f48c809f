/*
 * Lookup contract returning a NestBridge entry for a long id.
 */
package unnamed;

public interface KeyedProvider {
    NestBridge getEntry(long id);
}
