/*
 * A function that takes an int and a value of type U and returns an int.
 */
package unnamed;

public interface IntObjectFunction<U> {
    int apply(int i, U u);
}
