/*
 * Callback interface handed a value of type T when it changes.
 */
package unnamed;

public interface ChangeObserver<T> {
    void onChanged(T value);
}
