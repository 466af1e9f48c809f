/*
 * Functional interface mapping an int argument to a long result.
 */
package unnamed;

public interface IntToLongFunction {
    long applyAsLong(int i);
}
