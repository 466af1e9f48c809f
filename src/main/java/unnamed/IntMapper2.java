/*
 * Function that takes a primitive int and returns a value of type R.
 */
package unnamed;

public interface IntMapper2<R> {
    R apply(int value);
}
