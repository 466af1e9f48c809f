/*
 * Functional interface that maps a double to a long.
 */
package unnamed;

public interface DoubleToLongMapper {
    long applyAsLong(double value);
}
