/*
 * Function from a primitive int to an object result, so the argument is never boxed.
 */
package unnamed;

public interface IntToObjectFunction<R> {
    R apply(int value);
}
