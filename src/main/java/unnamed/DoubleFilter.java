/*
 * Single-method predicate over a double: test returns a boolean for each value passed in.
 */
package unnamed;

public interface DoubleFilter {
    boolean test(double p0);
}
