/*
 * Maps an int to a T and may throw any checked Exception.
 */
package unnamed;

public interface ThrowingIntFunction<T> {
    T apply(int i) throws Exception;
}
