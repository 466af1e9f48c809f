/*
 * Consumer taking three arguments of separate types and returning nothing.
 */
package unnamed;

public interface TriConsumer<T, U, V> {
    void accept(T first, U second, V third);
}
