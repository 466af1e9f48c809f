/*
 * A typed holder keyed by a NamedKey, with read, write, swap and removal.
 */
package unnamed;

public interface Slot<T> {

	NamedKey<T> key();

	T get();

	T getAndSet(T newValue);

	T getAndRemove();

	boolean exists();

	void set(T value);

	void remove();
}
