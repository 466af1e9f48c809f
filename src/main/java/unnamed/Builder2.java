/*
 * Single-method factory contract: build produces one value of type T.
 */
package unnamed;

public interface Builder2<T> {

    T build();
}
