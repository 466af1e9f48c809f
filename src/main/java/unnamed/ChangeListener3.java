/*
 * Callback with two hooks, one for an update and one for an add.
 */
package unnamed;

public interface ChangeListener3<T> {
    void onUpdate(Transport.Message2 message, T value);

    void onAdd(Transport.Message2 message, T value);
}
