/*
 * Single-method predicate: filter returns a boolean for each element of type T.
 */
package unnamed;

public interface ItemFilter<T> {
    boolean filter(T element);
}
