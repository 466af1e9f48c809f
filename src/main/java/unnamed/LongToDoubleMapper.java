/*
 * Function from a long to a double.
 */
package unnamed;

public interface LongToDoubleMapper {
    double applyAsDouble(long from);
}
