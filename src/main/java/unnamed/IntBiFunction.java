/*
 * Function of two arguments that returns a primitive int rather than a boxed value.
 */
package unnamed;

public interface IntBiFunction<T, U> {
    int applyAsInt(T p0, U p1);
}
