/*
 * SuspendableSource that also returns a T directly through getValue().
 */
package unnamed;

public interface ValueProvider<T> extends SuspendableSource<T> {
    T getValue();
}
