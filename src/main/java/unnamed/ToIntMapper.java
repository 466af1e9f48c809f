/*
 * Functional interface that maps a value of type T to a primitive int.
 */
package unnamed;

public interface ToIntMapper<T> {
    int applyAsInt(T t);
}
