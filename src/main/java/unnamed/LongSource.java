/*
 * Interface whose single getValue method returns a primitive long.
 */
package unnamed;

public interface LongSource {
    long getValue();
}
